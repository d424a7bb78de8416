/*
 * Robolectric tests that drive the app's screens, tasks, models and helpers, partly against the
 * portal field inherited from AppTestCase, and check what a user would see: toasts, progress
 * messages, the next activity, view texts and visibility, and the form last posted to the portal.
 * Some tests change the static Helper.portalURL and Helper.userType, so every task or screen
 * created later in the same test sees the new value. The private helpers at the end build a
 * JobDetail with each listed string field blank and wrap a Parcelable into an Intent, and the
 * screen tests start their activities from these.
 */
package com.elraro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.MyTagHandler;
import com.elraro.mobile.helpers.URLSpanNoUnderline;
import com.elraro.mobile.models.AppliedJobs;
import com.elraro.mobile.models.EmployerProfile;
import com.elraro.mobile.models.JobDetail;
import com.elraro.mobile.models.JobSearchItem;
import com.elraro.mobile.models.JobStatus;
import com.elraro.mobile.tasks.AppliedJobsTask;
import com.elraro.mobile.tasks.EmployerProfileTask;
import com.elraro.mobile.tasks.JobDetailTask;
import com.elraro.mobile.tasks.JobSeekerProfileTask;
import com.elraro.mobile.tasks.JobStatusTask;
import com.elraro.mobile.tasks.LoginTask;
import com.elraro.mobile.tasks.RelevantJobsTask;
import com.elraro.mobile.tasks.SearchTask;
import com.elraro.mobile.tasks.ServiceDetailTask;
import com.elraro.mobile.tasks.ServiceTask;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestCase {

	/**
	 * The loop runs twice, and each pass runs every task once: first against a path the tasks
	 * cannot read, then with the portal stopped. JobDetailTask is the only task whose toast
	 * differs between passes: an unreadable reply gives "No job found." while no server gives the
	 * shared failure message. The profile and service detail tasks give their own messages in both
	 * passes.
	 */
	@Test
	public void eachTaskGivesItsOwnToastOnAFailedOrUnreadableReply() throws Exception {
		Activity screen = start(Home.class, new Intent());
		String portalURL = Helper.portalURL;
		JobSearchItem item = new JobSearchItem();
		item.setJobID("101");
		String failed = "Unable to reach the server !!!\nTry Again";
		// a 404 page the tasks can't read, then no server at all
		for (String url : new String[] { portalURL.replace("/mobapps/", "/none/"), portalURL }) {
			// Only the second URL equals the real portalURL, so the portal is stopped just before
			// the second pass and is still running during the first.
			boolean noServer = url.equals(portalURL);
			if (noServer)
				portal.stop();
			// portalURL is static, so each task built after this line posts to url.
			Helper.portalURL = url;
			assertToast(failed, new SearchTask(screen, "", "0", "0"));
			assertToast(noServer ? failed : "No job found.", new JobDetailTask(screen, item, false));
			assertToast(failed, new AppliedJobsTask(screen, "1", "ram", "ram123"));
			assertToast(failed, new RelevantJobsTask(screen, "1", "ram", "ram123"));
			assertToast(failed, new JobStatusTask(screen, "1", "nimbus", "nimbus123"));
			assertToast("Can not load profile.", new EmployerProfileTask(screen, "1", "nimbus", "nimbus123"));
			assertToast("Can not load profile.", new JobSeekerProfileTask(screen, "1", "ram", "ram123"));
			assertToast(failed, new ServiceTask(screen, "CAREERADVICE"));
			assertToast("Unable to find Advice Detail", new ServiceDetailTask(screen, "1", "CAREERADVICEDETAIL"));
			assertToast("Unable to find Service Detail", new ServiceDetailTask(screen, "3", "JOBSEEKERSERVICESDETAIL"));
			// A login with a job id and one with an empty job id both end in the shared failure
			// toast.
			assertToast(failed, new LoginTask(screen, "105", "ram", "ram123", false, "JOBSEEKERLOGIN"));
			assertToast(failed, new LoginTask(screen, "", "ram", "ram123", false, "JOBSEEKERLOGIN"));
		}
	}

	/**
	 * The three logins must run in this order, because the application taken by the second call is
	 * still on record for the third. A wrong password fails both the application and the login.
	 * The right password under EMPLOYERLOGIN still applies but cannot log in. The same password
	 * under JOBSEEKERLOGIN finds the job already applied and opens JobSeekerDashboard.
	 */
	@Test
	public void anApplicationIsTakenOnceAndOnlyWithTheRightLogin() throws Exception {
		Activity screen = start(Home.class, new Intent());
		// A non-empty job id ("105") makes LoginTask apply before it logs in, as the progress
		// messages below show.
		new LoginTask(screen, "105", "ram", "bad", false, "JOBSEEKERLOGIN").execute();
		assertEquals("Unable to apply !!!\nTry Again", nextToast());
		assertEquals("Unable to apply !\nLogging in.", progressMessage());

		new LoginTask(screen, "105", "ram", "ram123", false, "EMPLOYERLOGIN").execute();
		assertEquals("Job has been applied successfully.\n Could not login.\nTry Again", nextToast());
		assertEquals("Successfully Applied !\nLogging in.", progressMessage());

		new LoginTask(screen, "105", "ram", "ram123", false, "JOBSEEKERLOGIN").execute();
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals("Already Applied !\nLogging in.", progressMessage());
	}

	/**
	 * With no active network, ElraRo waits and then opens Home. It sends no request, so the
	 * portal's last form stays empty.
	 */
	@Test
	public void withoutAConnectionTheSplashOpensHomeAfterThreeSeconds() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active NetworkInfo is how Robolectric's connectivity shadow reports no
		// connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		long started = System.currentTimeMillis();
		start(ElraRo.class, new Intent(Intent.ACTION_MAIN));
		Intent home = nextActivity();
		// The time is measured from before start, so the three-second wait must pass on this
		// thread before nextActivity returns.
		assertTrue(System.currentTimeMillis() - started >= 3000);
		assertEquals("com.elraro.mobile.HOME", home.getAction());
		// The intent is resolved by its action through the package manager, so this checks that
		// the HOME action leads to Home.
		assertEquals(Home.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(home, 0).activityInfo.name);
		assertTrue(portal.lastForm.isEmpty());
	}

	/**
	 * An online value of "1" with no service gives view 19 the text "Apply for this Job". A "TJP"
	 * service or an online value of "0" gives "More Information". A newspaper job opened from a
	 * newspaper search has no view 19. Once Helper.userType is "employer", no job shows view 19.
	 */
	@Test
	public void jobDetailsShowsTheButtonAndRowsForEachKindOfJob() throws Exception {
		JobDetail job = job("1", "");
		job.setOrganisation_details("<p>About us</p>");
		JobDetails details = details(job, false);
		assertEquals("Apply for this Job", text(details, 19));
		assertEquals(View.VISIBLE, details.findViewById(R.id.trOpening).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.llOD).getVisibility());
		assertEquals("About us", text(details, R.id.tvOdValue));
		// Blank fields fall back to "N/A" or " - ". An education value of "0" shows as N/A.
		assertEquals(": N/A", text(details, R.id.education));
		assertEquals(":  - ", text(details, R.id.tvJobLevelValue));
		assertEquals("N/A", text(details, R.id.jobSpecification));
		assertEquals(View.VISIBLE, details.findViewById(R.id.jobSpecification).getVisibility());
		// A hide-name value of "1" makes the organization row show the alternate name instead of
		// the blank organization name.
		assertEquals(": Other Name", text(details, R.id.organization));

		assertEquals("More Information", text(details(job("1", "TJP"), false), 19));
		assertEquals("More Information", text(details(job("0", ""), false), 19));

		// A newspaper search hides the opening, organisation, specification and
		// specific-requirement rows and shows the instructions row. The location row shows the
		// newspaper name set by job().
		JobDetails newspaper = details(job("0", "NPJOBS"), true);
		assertNull(newspaper.findViewById(19));
		assertEquals(View.GONE, newspaper.findViewById(R.id.trOpening).getVisibility());
		assertEquals(View.GONE, newspaper.findViewById(R.id.llOD).getVisibility());
		assertEquals(View.GONE, newspaper.findViewById(R.id.jobSpecification).getVisibility());
		assertEquals(View.GONE, newspaper.findViewById(R.id.llSR).getVisibility());
		assertEquals(View.VISIBLE, newspaper.findViewById(R.id.llInst).getVisibility());
		assertEquals("N/A", text(newspaper, R.id.tvInstValue));
		assertEquals(": The Daily Post", text(newspaper, R.id.jobLocation));

		// userType is static, so this and every later screen in this test are built for an
		// employer.
		Helper.userType = "employer";
		assertNull(details(job("1", ""), false).findViewById(19));
	}

	/**
	 * The literal string "null", a real null and a value never set all fall back: to " : n/a" on
	 * the status screen and to " :  - " on the employer profile. The status is shown upper-cased:
	 * "active" becomes "ACTIVE".
	 */
	@Test
	public void statusAndProfileScreensFallBackForMissingValues() {
		JobStatus status = new JobStatus();
		status.setJobTitle("Tester");
		status.setTotalApplications("null");
		status.setTotalViews("7");
		status.setTotalShortListedApplications(null);
		status.setStatus("active");
		Activity screen = start(JobStatusDetail.class, extra("job", status));
		assertEquals(" : n/a", text(screen, R.id.tvPostedDate));
		assertEquals(" : n/a", text(screen, R.id.tvTotalApplications));
		assertEquals(" : 7", text(screen, R.id.tvTotalViews));
		assertEquals(" : n/a", text(screen, R.id.tvShortListed));
		assertEquals(" : ACTIVE", text(screen, R.id.tvStatus));

		EmployerProfile profile = new EmployerProfile();
		profile.setOrganizationName("Acme");
		profile.setWebsite("acme.example");
		profile.setProfileView("null");
		screen = start(EmployerProfileDetail.class, extra("profile", profile));
		assertEquals(" : Acme", text(screen, R.id.tvName));
		assertEquals(" : acme.example", text(screen, R.id.tvWebsite));
		assertEquals(" :  - ", text(screen, R.id.tvAddress));
		assertEquals(" :  - ", text(screen, R.id.tvProfileView));
		assertEquals(" :  - ", text(screen, R.id.tvLastUp));
	}

	/**
	 * The name getters join their parts with single spaces. The OH name shows a leading space (" C
	 * D"), so an unset part before the first name still leaves its separator. The country is
	 * appended after ", " only once it is set.
	 */
	@Test
	public void employerProfileJoinsNamesAndAddress() {
		EmployerProfile profile = new EmployerProfile();
		profile.setCpTitle("Mr");
		profile.setCpFirstName("A");
		profile.setCpLastName("B");
		profile.setOhFirstName("C");
		profile.setOhMidName("D");
		profile.setAddress("Street 1");
		assertEquals("Mr A B", profile.getCPFullName());
		assertEquals(" C D", profile.getOHFullName());
		assertEquals("Street 1", profile.getFullAddress());
		profile.setCountry("Nepal");
		assertEquals("Street 1, Nepal", profile.getFullAddress());
	}

	/**
	 * The parts are joined with " - " and no zero padding, so day "5" stays "5".
	 */
	@Test
	public void appliedDateJoinsYearMonthAndDay() {
		AppliedJobs applied = new AppliedJobs();
		applied.setAppliedYear("2026");
		applied.setAppliedMonth("12");
		applied.setAppliedDay("5");
		assertEquals("2026 - 12 - 5", applied.getAppliedDate());
	}

	/**
	 * The closing paragraph's line breaks are dropped ("See this"). Each link span becomes a
	 * URLSpanNoUnderline that keeps its URL, and a null input gives null. noTrailingwhiteLines
	 * strips only newlines at the very end: "Text\n\n" becomes "Text" and "\n\n" becomes "", while
	 * "Text \n " is kept whole because it ends in a space.
	 */
	@Test
	public void htmlIsFormattedWithoutUnderlinesOrTrailingLines() {
		Spanned text = (Spanned) Helper.getFormattedTextFromHtml("<p>See <a href=\"http://x.example\">this</a></p>");
		assertEquals("See this", text.toString());
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertTrue(links[0] instanceof URLSpanNoUnderline);
		assertEquals("http://x.example", links[0].getURL());
		assertNull(Helper.getFormattedTextFromHtml(null));
		assertEquals("Text", Helper.noTrailingwhiteLines("Text\n\n"));
		assertEquals("", Helper.noTrailingwhiteLines("\n\n"));
		assertEquals("Text \n ", Helper.noTrailingwhiteLines("Text \n "));
	}

	@Test
	public void tagHandlerPutsTableRowsOnLinesOfTheirOwn() {
		// MyTagHandler separates cells with a space and starts each row on a new line. trim
		// removes the whitespace around the whole text before the comparison.
		assertEquals("Jobs\nA 2019\nB 2020",
				Html.fromHtml("Jobs<table><tr><td>A</td><td>2019</td></tr><tr><td>B</td><td>2020</td></tr></table>",
						null, new MyTagHandler()).toString().trim());
	}

	/**
	 * Each SearchTask constructor picks one operation, and the portal's last form shows the fields
	 * it sends. A quick search sends exactly four fields. In the advanced search, the flags true,
	 * false, true send jtype1 and jtype3 but no jtype2. The salary goes with ">", and min_exp is
	 * "-2" although no argument sets it. A newspaper search sends the day, month and year as
	 * separate strings.
	 */
	@Test
	public void searchTaskSendsTheFormOfEachMode() throws Exception {
		Activity screen = start(Home.class, new Intent());
		// get() blocks until the task finishes, so lastForm holds this call's form before it is
		// read.
		new SearchTask(screen, "java", "1", "3").execute().get();
		Map<String, String> form = portal.lastForm;
		assertEquals("QUICKSEARCH", form.get("Operation"));
		assertEquals("java", form.get("jobkeyword"));
		assertEquals("1", form.get("category"));
		assertEquals("3", form.get("orgtype"));
		assertEquals(4, form.size());

		new SearchTask(screen, "", "0", "0", "2", true, false, true, "500").execute().get();
		form = portal.lastForm;
		assertEquals("ADVANCESEARCH", form.get("Operation"));
		assertEquals("Full Time", form.get("jtype1"));
		assertFalse(form.containsKey("jtype2"));
		assertEquals("Contract", form.get("jtype3"));
		assertEquals("500", form.get("ofdsalary"));
		assertEquals(">", form.get("salaryCriteria"));
		assertEquals("2", form.get("location"));
		assertEquals("-2", form.get("min_exp"));
		assertEquals("advance", form.get("SeaOpt"));

		new SearchTask(screen, "", "0", "0", "1", "After", 5, 12, 2026).execute().get();
		form = portal.lastForm;
		assertEquals("NEWSPAPERSEARCH", form.get("Operation"));
		assertEquals("1", form.get("newspaper"));
		assertEquals("After", form.get("posted"));
		assertEquals("5", form.get("posted_dd"));
		assertEquals("12", form.get("posted_mm"));
		assertEquals("2026", form.get("posted_yy"));
		assertEquals("newspaper", form.get("SeaOpt"));
	}

	/**
	 * Runs the task and compares the next toast with the expected one. Each task passed here has
	 * the AsyncTask<String, Integer, Boolean> shape.
	 */
	private static void assertToast(String toast, AsyncTask<String, Integer, Boolean> task) throws Exception {
		task.execute();
		assertEquals(toast, nextToast());
	}

	/**
	 * Reflection calls setX(String) with "" for each listed field, so these fields are blank
	 * rather than null. A missing setter becomes an AssertionError that fails the calling test.
	 * The fields set afterwards are the ones the tests vary or check.
	 */
	private static JobDetail job(String online, String service) {
		JobDetail job = new JobDetail();
		for (String field : new String[] { "JobID", "JobTitle", "JobOpening", "PostedDate", "Deadline",
				"JobSpecification", "JobDescription", "EducationDescription", "JobLocation", "WorkType",
				"SalaryType", "EmailApplication", "HideAddress", "OrganizationName", "Organisation_details",
				"Specific_rqmt", "Instruction", "Level" }) {
			try {
				JobDetail.class.getMethod("set" + field, String.class).invoke(job, "");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		job.setOnlineApplication(online);
		job.setEmpService(service);
		job.setHideName("1");
		job.setAlternateName("Other Name");
		job.setEducation("0");
		job.setNewspaper("The Daily Post");
		return job;
	}

	private static JobDetails details(JobDetail job, boolean newspaper) {
		// The job goes in as the "jobDetail" parcelable, and newspaper goes in as the boolean
		// extra "newspaperSearch".
		return start(JobDetails.class, extra("jobDetail", job).putExtra("newspaperSearch", newspaper));
	}

	/**
	 * Puts value into a fresh Bundle under key and returns a new Intent carrying that bundle as
	 * its extras.
	 */
	private static Intent extra(String key, Parcelable value) {
		Bundle b = new Bundle();
		b.putParcelable(key, value);
		return new Intent().putExtras(b);
	}
}
