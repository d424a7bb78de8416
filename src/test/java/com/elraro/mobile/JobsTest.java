/*
 * Drives the app's screens end to end under Robolectric, against the local portal that AppTestCase
 * starts for each test. Each test starts an activity with the intent a user action would produce
 * and acts on its views. It then uses nextActivity or nextToast to wait for the background
 * request, and checks the next started intent, the form the portal last received and the text
 * shown. Expected titles and counts are tied to the data this portal serves, so they must change
 * with it.
 */
package com.elraro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.models.JobSearchItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test a job, each started the way its user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTestCase {

	@Test
	public void startShowsTheLatestJobs() throws Exception {
		// Launches the app the way the launcher does, through the package's launch intent. With no
		// user input, ElraRo itself sends a quick search and opens SearchResult.
		start(ElraRo.class, RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elraro.mobile"));
		Intent next = nextActivity();
		assertEquals(SearchResult.class.getName(), next.getComponent().getClassName());
		assertEquals("QUICKSEARCH", portal.lastForm.get("Operation"));
		ArrayList<JobSearchItem> jobs = next.getParcelableArrayListExtra("jobList");
		// Seven is the whole unfiltered list. Checking indexes 0 and 6 pins both its size and its
		// order.
		assertEquals(7, jobs.size());
		assertEquals("Senior Java Developer", jobs.get(0).getJobTitle());
		assertEquals("Accounts Officer", jobs.get(6).getJobTitle());
	}

	@Test
	public void quickSearchFromHome() throws Exception {
		Home home = start(Home.class, new Intent());
		Spinner category = (Spinner) home.findViewById(R.id.sJobCategory);
		assertEquals("Any Category", category.getSelectedItem().toString());
		assertEquals(5, category.getCount());
		assertEquals(4, ((Spinner) home.findViewById(R.id.sOrganizationType)).getCount());

		((EditText) home.findViewById(R.id.etJobTitle)).setText("  developer ");
		// Neither a cancelled touch nor a release 20 pixels left of the view, outside its bounds,
		// may start a search. The absence of any progress dialog afterwards proves it.
		press(home.findViewById(R.id.tvSearch), MotionEvent.ACTION_CANCEL, 0);
		press(home.findViewById(R.id.tvSearch), MotionEvent.ACTION_UP, -20);
		assertNull(ShadowDialog.getLatestDialog());
		tap(home.findViewById(R.id.tvSearch));
		// The padded, lower-case text still finds both titles containing "Developer".
		ArrayList<JobSearchItem> jobs = nextActivity().getParcelableArrayListExtra("jobList");
		assertEquals(Arrays.asList("Senior Java Developer", "Android Developer"), titles(jobs));

		((EditText) home.findViewById(R.id.etJobTitle)).setText("developer");
		// Category index 2, together with the same title, matches nothing. The app reports this
		// with a toast and opens no result list.
		category.setSelection(2);
		tap(home.findViewById(R.id.tvSearch));
		assertEquals("No job found.", nextToast());

		// Back on Home asks before leaving. Confirming starts the device home screen and finishes
		// Home.
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	@Test
	public void advanceSearch() throws Exception {
		AdvanceSearch search = start(AdvanceSearch.class, new Intent());
		((Spinner) search.findViewById(R.id.sJobLocation)).setSelection(2);
		((ToggleButton) search.findViewById(R.id.tbJobTypeContract)).setChecked(true);
		((ToggleButton) search.findViewById(R.id.tbJobTypePart)).setChecked(true);
		((EditText) search.findViewById(R.id.etMinSalary)).setText("50000");
		// Location, two job types and a minimum salary together narrow the results to a single
		// job.
		tap(search.findViewById(R.id.tvSearch));
		Intent next = nextActivity();
		assertEquals(Arrays.asList("Program Officer"), titles(next.<JobSearchItem>getParcelableArrayListExtra("jobList")));
		// The default here is true, so the check fails if the extra is missing. AdvanceSearch must
		// explicitly send false.
		assertFalse(next.getBooleanExtra("newspaperSearch", true));

		((EditText) search.findViewById(R.id.etMinSalary)).setText("");
		// Clearing the salary drops that filter, so a second job now meets the remaining ones.
		tap(search.findViewById(R.id.tvSearch));
		assertEquals(Arrays.asList("Android Developer", "Program Officer"),
				titles(nextActivity().<JobSearchItem>getParcelableArrayListExtra("jobList")));
	}

	@Test
	public void newspaperSearchWithAPickedDate() throws Exception {
		NewspaperSearch search = start(NewspaperSearch.class, new Intent());
		((Spinner) search.findViewById(R.id.sNewspaper)).setSelection(1);
		((Spinner) search.findViewById(R.id.sSelectDate)).setSelection(0);
		Button date = (Button) search.findViewById(R.id.bDate);
		Calendar today = Calendar.getInstance();
		// The date button starts at today's date, written day first.
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), date.getText().toString().split(" ")[0]);

		date.performClick();
		// Idling the main looper lets the picker's dialog transaction run, so the dialog exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
		// DatePickerDialog months are zero-based, so 11 is the twelfth month. The button shows it
		// by its short name.
		picker.updateDate(2026, 11, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This idle runs the work posted to the main looper after the pick, before the button text
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6 Dec 2026", date.getText().toString());

		tap(search.findViewById(R.id.tvSearch));
		Intent next = nextActivity();
		// The portal receives the month one-based: the picker's 11 is sent as "12".
		assertEquals("12", portal.lastForm.get("posted_mm"));
		assertEquals(Arrays.asList("Secondary Level Teacher"),
				titles(next.<JobSearchItem>getParcelableArrayListExtra("jobList")));
		// The default false makes this check fail if NewspaperSearch does not set the flag.
		assertTrue(next.getBooleanExtra("newspaperSearch", false));
	}

	@Test
	public void jobDetailsFromTheResultList() throws Exception {
		Home home = start(Home.class, new Intent());
		tap(home.findViewById(R.id.tvSearch));
		// SearchResult is started with the intent Home produced, so the list holds the quick
		// search's jobs.
		SearchResult result = start(SearchResult.class, nextActivity());
		ListView list = (ListView) result.findViewById(R.id.lvJobList);

		// Row 2 is a newspaper job. Its details come from the JOBNPLISTCLICK request, and the
		// location row is relabelled Newspaper.
		tapItem(list, 2);
		JobDetails details = start(JobDetails.class, nextActivity());
		assertEquals("JOBNPLISTCLICK", portal.lastForm.get("Operation"));
		assertEquals("Newspaper", text(details, R.id.job_location_title));
		assertEquals(": The Daily Post", text(details, R.id.jobLocation));
		assertEquals("Teaching license required", text(details, R.id.tvSRValue));
		assertEquals("Send your application to the school office.", text(details, R.id.tvInstValue));

		tapItem(list, 1);
		details = start(JobDetails.class, nextActivity());
		// Other rows use the JOBLISTCLICK request instead.
		assertEquals("JOBLISTCLICK", portal.lastForm.get("Operation"));
		assertEquals(": Pokhara", text(details, R.id.jobLocation));
		// JobDetails' action text has no layout id and is looked up by the numeric id 19. These
		// checks break if that id changes.
		assertEquals("Apply for this Job", ((TextView) details.findViewById(19)).getText().toString());

		tapItem(list, 0);
		details = start(JobDetails.class, nextActivity());
		TextView more = (TextView) details.findViewById(19);
		assertEquals("More Information", more.getText().toString());
		// A cancelled touch and a release off the view must start nothing. Only the full tap opens
		// the job page as a view intent.
		press(more, MotionEvent.ACTION_CANCEL, 0);
		press(more, MotionEvent.ACTION_UP, -20);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		tap(more);
		Intent web = nextActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.jobportal.example/mobapps/ckjobs.php?job_id=101", web.getDataString());
	}

	@Test
	public void logInFromTheMenu() throws Exception {
		Home home = start(Home.class, new Intent());
		selectMenu(home, "Log In");
		Intent login = nextActivity();
		assertEquals(LoginToApply.class.getName(), login.getComponent().getClassName());
		// From the menu no job is attached, so job_id arrives as an empty string rather than being
		// absent.
		assertEquals("", login.getStringExtra("job_id"));

		logIn("", "", "", false, true);
		// Empty fields are rejected before any request is sent. That is why the toast is read at
		// once, without waiting.
		assertEquals("Username and Password required.", ShadowToast.getTextOfLatestToast());

		LoginToApply screen = logIn("", "ram", "ram123", true, true);
		// Job seeker credentials tried with the employer box ticked are refused, and LoginToApply
		// is started again.
		assertEquals("Invalid Username or Password !!!\nTry Again", nextToast());
		assertEquals(LoginToApply.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals("EMPLOYERLOGIN", portal.lastForm.get("Operation"));
		((CheckBox) screen.findViewById(R.id.cbLoginAsEmployer)).setChecked(false);
		tap(screen.findViewById(R.id.tvLogin));
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals("JOBSEEKERLOGIN", portal.lastForm.get("Operation"));
		assertTrue(Helper.loggedIn);
		// Remember me stores the flag and the returned id in the "user" preferences.
		assertTrue(prefs().getBoolean("rememberMe", false));
		assertEquals("1", prefs().getString("id", null));

		// With loggedIn cleared but those preferences still saved, Log In goes straight to the
		// dashboard. It sends JOBSEEKERLOGIN without showing the form.
		Helper.loggedIn = false;
		selectMenu(home, "Log In");
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals("JOBSEEKERLOGIN", portal.lastForm.get("Operation"));

		logIn("", "nimbus", "nimbus123", true, false);
		assertEquals(EmployerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		// An employer login without Remember me still sets the in-memory userType.
		assertEquals("employer", Helper.userType);

		// With the portal stopped, the request fails. The app shows a toast and starts no
		// activity.
		portal.stop();
		logIn("", "ram", "ram123", false, false);
		assertEquals("Unable to reach the server !!!\nTry Again", nextToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void applyForAJob() throws Exception {
		JobDetails details = details("102");
		// While logged out, the Apply button sends the user to LoginToApply, carrying the job's
		// id.
		tap(details.findViewById(19));
		Intent login = nextActivity();
		assertEquals(LoginToApply.class.getName(), login.getComponent().getClassName());
		assertEquals("102", login.getStringExtra("job_id"));
		// When logging in to apply, the employer box is hidden, so only job seekers can apply.
		assertEquals(android.view.View.GONE, start(LoginToApply.class, login).findViewById(R.id.cbLoginAsEmployer).getVisibility());

		logIn("102", "ram", "ram123", false, false);
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		// Logging in from this screen also submits the application, and the progress dialog says
		// so.
		assertEquals("Successfully Applied !\nLogging in.", progressMessage());

		// Once logged in, the same button asks for confirmation first. Applying a second time is
		// reported as already applied.
		tap(details.findViewById(19));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to apply ? ", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals("Already Applied !\nLogging in.", progressMessage());
	}

	@Test
	public void logOutFromTheMenu() throws Exception {
		logIn("", "ram", "ram123", false, true);
		JobSeekerDashboard dashboard = start(JobSeekerDashboard.class, nextActivity());
		assertTrue(menuTitles(dashboard).contains("Log Out"));

		selectMenu(dashboard, "Log Out");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent home = nextActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings back the existing Home and closes the activities above it, instead of
		// stacking a new Home.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(Helper.loggedIn);
		// Logging out removes every saved preference, including rememberMe and id.
		assertTrue(prefs().getAll().isEmpty());
		// menuTitles builds a fresh menu on each call, so the same dashboard now shows the
		// logged-out items.
		assertEquals(Arrays.asList("Home", "Newspaper Search", "Advance Search", "Log In"), menuTitles(dashboard));
	}

	@Test
	public void jobSeekerDashboardTiles() throws Exception {
		logIn("", "ram", "ram123", false, false);
		JobSeekerDashboard dashboard = start(JobSeekerDashboard.class, nextActivity());
		GridView tiles = (GridView) dashboard.findViewById(R.id.dashboard);
		// The tiles in order are: profile, Home, applied jobs, a job list, career advice and
		// services.
		assertEquals(6, tiles.getAdapter().getCount());

		tapItem(tiles, 0);
		JobSeekerProfileDetail profile = start(JobSeekerProfileDetail.class, nextActivity());
		// The name line shows the title and name parts joined by single spaces, after a " : "
		// prefix.
		assertEquals(" : Mr. Ram Sharma", text(profile, R.id.tvName));
		assertEquals(" : 1995-04-12", text(profile, R.id.tvDob));

		tapItem(tiles, 1);
		assertEquals(Home.class.getName(), nextActivity().getComponent().getClassName());

		tapItem(tiles, 2);
		AppliedJobSearch applied = start(AppliedJobSearch.class, nextActivity());
		tapItem((ListView) applied.findViewById(R.id.lvJobList), 0);
		AppliedJobDetails appliedJob = start(AppliedJobDetails.class, nextActivity());
		assertEquals("Senior Java Developer", text(appliedJob, R.id.tvJobTitle));
		assertEquals(": SHORTLISTED", text(appliedJob, R.id.tvStatus));
		// The applied date is shown as year, month and day separated by spaced dashes.
		assertEquals(": 2026 - 12 - 11", text(appliedJob, R.id.tvAppliedOn));

		tapItem(tiles, 3);
		assertEquals(Arrays.asList("Senior Java Developer", "Android Developer"),
				titles(nextActivity().<JobSearchItem>getParcelableArrayListExtra("jobList")));

		tapItem(tiles, 4);
		ServiceSearch advice = start(ServiceSearch.class, nextActivity());
		ListView pages = (ListView) advice.findViewById(R.id.lvJobList);
		// The advice list has two pages. Row 1 is fetched with CAREERADVICEDETAIL.
		assertEquals(2, pages.getAdapter().getCount());
		tapItem(pages, 1);
		ServiceDetail page = start(ServiceDetail.class, nextActivity());
		assertEquals("CAREERADVICEDETAIL", portal.lastForm.get("Operation"));
		assertEquals("Preparing for an Interview", text(page, R.id.tvPageTitle));

		tapItem(tiles, 5);
		ServiceSearch services = start(ServiceSearch.class, nextActivity());
		tapItem((ListView) services.findViewById(R.id.lvJobList), 0);
		assertEquals("CV Writing Service", text(start(ServiceDetail.class, nextActivity()), R.id.tvPageTitle));
	}

	@Test
	public void employerDashboardTiles() throws Exception {
		logIn("", "nimbus", "nimbus123", true, false);
		EmployerDashboard dashboard = start(EmployerDashboard.class, nextActivity());
		GridView tiles = (GridView) dashboard.findViewById(R.id.dashboard);
		// Employers get four tiles: profile, job status, the portal's site and services.
		assertEquals(4, tiles.getAdapter().getCount());

		tapItem(tiles, 0);
		EmployerProfileDetail profile = start(EmployerProfileDetail.class, nextActivity());
		assertEquals(" : Nimbus Soft Pvt. Ltd.", text(profile, R.id.tvName));
		assertEquals(" : Ms. Sita Karki", text(profile, R.id.tvCP));

		tapItem(tiles, 1);
		JobStatusSearch status = start(JobStatusSearch.class, nextActivity());
		ListView jobs = (ListView) status.findViewById(R.id.lvJobList);
		assertEquals(2, jobs.getAdapter().getCount());
		tapItem(jobs, 0);
		JobStatusDetail detail = start(JobStatusDetail.class, nextActivity());
		assertEquals("Senior Java Developer", detail.getTitle().toString());
		// The application and shortlist counts are shown after the same " : " prefix as the
		// profile rows.
		assertEquals(" : 1", text(detail, R.id.tvTotalApplications));
		assertEquals(" : 1", text(detail, R.id.tvShortListed));

		tapItem(tiles, 2);
		// Tile 2 opens the portal's site as a view intent, not as an app screen.
		assertEquals("http://www.jobportal.example", nextActivity().getDataString());

		tapItem(tiles, 3);
		ServiceSearch services = start(ServiceSearch.class, nextActivity());
		tapItem((ListView) services.findViewById(R.id.lvJobList), 1);
		assertEquals("Job Advertisement", text(start(ServiceDetail.class, nextActivity()), R.id.tvPageTitle));
		// Employer pages are fetched with their own operation, unlike CAREERADVICEDETAIL on the
		// job seeker's advice tile.
		assertEquals("EMPLOYERSERVICESDETAIL", portal.lastForm.get("Operation"));
	}

	@Test
	public void sharedMenu() throws Exception {
		// An empty result list is enough to build the menu. While logged out, it offers four
		// items.
		SearchResult result = start(SearchResult.class, new Intent()
				.putParcelableArrayListExtra("jobList", new ArrayList<JobSearchItem>()));
		assertEquals(Arrays.asList("Home", "Newspaper Search", "Advance Search", "Log In"), menuTitles(result));
		selectMenu(result, "Home");
		assertEquals(Home.class.getName(), nextActivity().getComponent().getClassName());
		selectMenu(result, "Newspaper Search");
		NewspaperSearch newspaper = start(NewspaperSearch.class, nextActivity());
		selectMenu(newspaper, "Advance Search");
		AdvanceSearch advance = start(AdvanceSearch.class, nextActivity());

		// The menu reads Helper's state each time it is built. Setting loggedIn and userType here,
		// without a real login, swaps Log In for Dashboard and Log Out.
		Helper.loggedIn = true;
		Helper.userType = "jobseeker";
		assertEquals(Arrays.asList("Home", "Newspaper Search", "Advance Search", "Dashboard", "Log Out"),
				menuTitles(advance));
		selectMenu(advance, "Dashboard");
		assertEquals(JobSeekerDashboard.class.getName(), nextActivity().getComponent().getClassName());
		// Dashboard picks its target from userType when it is selected. Changing userType alone
		// redirects it to EmployerDashboard, even from another screen.
		Helper.userType = "employer";
		selectMenu(newspaper, "Dashboard");
		assertEquals(EmployerDashboard.class.getName(), nextActivity().getComponent().getClassName());
	}

	/** JobDetails for the job with that id, opened from a quick search's list. */
	private JobDetails details(String jobId) throws Exception {
		Home home = start(Home.class, new Intent());
		tap(home.findViewById(R.id.tvSearch));
		SearchResult result = start(SearchResult.class, nextActivity());
		ListView list = (ListView) result.findViewById(R.id.lvJobList);
		// Finds the job by id rather than by position, so the test does not depend on list order.
		// A missing id fails with an assertion.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((JobSearchItem) list.getAdapter().getItem(i)).getJobID().equals(jobId)) {
				tapItem(list, i);
				return start(JobDetails.class, nextActivity());
			}
		}
		throw new AssertionError("no job " + jobId);
	}

	private static android.content.SharedPreferences prefs() {
		// This is the "user" preferences file that the app fills when Remember me is ticked.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	private static ArrayList<String> titles(ArrayList<JobSearchItem> jobs) {
		ArrayList<String> titles = new ArrayList<String>();
		// List order is kept, so comparing against Arrays.asList also checks the order of the
		// results.
		for (JobSearchItem job : jobs)
			titles.add(job.getJobTitle());
		return titles;
	}
}
