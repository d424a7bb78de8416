/*
 * Stand-in for the job portal's /mobapps/ endpoint, which can't be had here. A small working
 * replacement on the JDK's own HTTP server, bound to 127.0.0.1 on a free port: it takes the form
 * that each of the app's tasks posts, computes the reply from the data in portal-data.json and
 * the form, and answers with the JSON fields that the task reads. Applications are kept in memory
 * for the life of one server.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer implements HttpHandler {

	private final HttpServer server;
	private final JsonObject data;
	private final JsonArray applications;
	/** The form of the last request, as the app sent it. */
	public volatile Map<String, String> lastForm = new HashMap<String, String>();

	private PortalServer() throws IOException {
		InputStream in = PortalServer.class.getResourceAsStream("portal-data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		applications = data.getAsJsonArray("applications");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/mobapps/", this);
		server.start();
	}

	public static PortalServer start() throws IOException {
		return new PortalServer();
	}

	/** The address the app's tasks post to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobapps/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			body.write(buffer, 0, n);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		lastForm = form;
		byte[] reply = reply(form).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private JsonElement reply(Map<String, String> form) {
		String operation = value(form, "Operation");
		if (operation.equals("QUICKSEARCH") || operation.equals("ADVANCESEARCH")
				|| operation.equals("NEWSPAPERSEARCH"))
			return search(operation, form);
		if (operation.equals("JOBLISTCLICK") || operation.equals("JOBNPLISTCLICK")) {
			JsonObject job = find("jobs", "job_id", value(form, "job_id"));
			return job != null ? job : new JsonObject();
		}
		if (operation.equals("JOBSEEKERLOGIN") || operation.equals("EMPLOYERLOGIN")) {
			String type = operation.equals("JOBSEEKERLOGIN") ? "jobseeker" : "employer";
			JsonObject user = user(type, form, false);
			JsonObject login = new JsonObject();
			login.addProperty("status", user != null ? "active" : "invalid");
			login.addProperty("type", type);
			if (user != null)
				login.add(type + "_id", user.get(type + "_id"));
			return login;
		}
		if (operation.equals("APPLYJOB"))
			return apply(form);
		if (operation.equals("APPLIEDJOB"))
			return appliedJobs(user("jobseeker", form, true));
		if (operation.equals("RELEVANTJOB")) {
			JsonObject seeker = user("jobseeker", form, true);
			JsonArray jobs = new JsonArray();
			for (JsonElement job : data.getAsJsonArray("jobs"))
				if (seeker != null && text(job, "category").equals(text(seeker, "category")))
					jobs.add(listItem(job.getAsJsonObject()));
			return jobs;
		}
		if (operation.equals("JOBSTAT"))
			return jobStatus(user("employer", form, true));
		if (operation.equals("JOBSEEKERPROFILE") || operation.equals("EMPLOYERPROFILE")) {
			boolean seeker = operation.equals("JOBSEEKERPROFILE");
			JsonObject user = user(seeker ? "jobseeker" : "employer", form, true);
			if (user == null)
				return new JsonArray();
			if (seeker)
				return user.get("profile");
			JsonArray profile = new JsonArray();
			profile.add(user.get("profile"));
			return profile;
		}
		String[][] services = { { "CAREERADVICE", "CADV" }, { "JOBSEEKERSERVICES", "JSSR" },
				{ "EMPLOYERSERVICES", "EMSR" } };
		JsonArray pages = new JsonArray();
		for (String[] service : services) {
			for (JsonElement page : data.getAsJsonArray("pages")) {
				if (operation.equals(service[0]) && text(page, "page_type").equals(service[1]))
					pages.add(page);
				else if (operation.equals(service[0] + "DETAIL") && text(page, "page_type").equals(service[1])
						&& text(page, "page_id").equals(value(form, "page_id")))
					pages.add(page);
			}
		}
		return pages;
	}

	/** Newest first: the jobs that match every filter the form sets. */
	private JsonArray search(String operation, Map<String, String> form) {
		String keyword = value(form, "jobkeyword").trim().toLowerCase();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("jobs")) {
			JsonObject job = element.getAsJsonObject();
			boolean match = text(job, "job_title").toLowerCase().contains(keyword)
					&& any(form, "category", text(job, "category"))
					&& any(form, "orgtype", text(job, "orgtype"));
			if (operation.equals("ADVANCESEARCH")) {
				match &= any(form, "location", text(job, "location"));
				boolean typed = false, typeMatch = false;
				for (String jtype : new String[] { "jtype1", "jtype2", "jtype3" }) {
					if (form.containsKey(jtype)) {
						typed = true;
						typeMatch |= form.get(jtype).equals(text(job, "work_type"));
					}
				}
				match &= !typed || typeMatch;
				String minSalary = value(form, "ofdsalary").trim();
				match &= minSalary.length() == 0
						|| job.get("salary").getAsDouble() > Double.parseDouble(minSalary);
			} else if (operation.equals("NEWSPAPERSEARCH")) {
				match &= text(job, "empservice").equals("NPJOBS")
						&& any(form, "newspaper", text(job, "newspaper_id"));
				if (match) {
					int compared = LocalDate.parse(text(job, "date_posted")).compareTo(LocalDate.of(
							Integer.parseInt(value(form, "posted_yy")), Integer.parseInt(value(form, "posted_mm")),
							Integer.parseInt(value(form, "posted_dd"))));
					String posted = value(form, "posted");
					match = posted.equals("On") ? compared == 0
							: posted.equals("Before") ? compared < 0 : compared > 0;
				}
			}
			if (match)
				found.add(job);
		}
		found.sort((a, b) -> text(b, "date_posted").compareTo(text(a, "date_posted")));
		JsonArray jobs = new JsonArray();
		for (JsonObject job : found)
			jobs.add(listItem(job));
		return jobs;
	}

	private JsonObject apply(Map<String, String> form) {
		JsonObject seeker = user("jobseeker", form, false);
		JsonObject job = find("jobs", "job_id", value(form, "job_id"));
		JsonObject response = new JsonObject();
		if (seeker == null) {
			response.addProperty("response", "Invalid Login");
		} else if (job == null) {
			response.addProperty("response", "No Such Job");
		} else if (application(text(seeker, "jobseeker_id"), text(job, "job_id")) != null) {
			response.addProperty("response", "ReApplied Not Alowed");
		} else {
			JsonObject application = new JsonObject();
			application.add("jobseeker_id", seeker.get("jobseeker_id"));
			application.add("job_id", job.get("job_id"));
			application.addProperty("date", LocalDate.now().toString());
			application.addProperty("status", "pending");
			application.addProperty("viewed", "No");
			applications.add(application);
			response.addProperty("response", "Success");
		}
		return response;
	}

	private JsonArray appliedJobs(JsonObject seeker) {
		JsonArray jobs = new JsonArray();
		for (JsonElement element : applications) {
			if (seeker == null || !text(element, "jobseeker_id").equals(text(seeker, "jobseeker_id")))
				continue;
			JsonObject job = find("jobs", "job_id", text(element, "job_id"));
			LocalDate date = LocalDate.parse(text(element, "date"));
			JsonObject applied = new JsonObject();
			for (String key : new String[] { "organization_name", "job_title", "deadline", "specification",
					"empservice", "joblocation", "alternate_name", "hide_name" })
				applied.add(key, job.get(key));
			applied.add("status", element.getAsJsonObject().get("status"));
			applied.add("viewed", element.getAsJsonObject().get("viewed"));
			applied.addProperty("applied_year", String.valueOf(date.getYear()));
			applied.addProperty("applied_month", String.valueOf(date.getMonthValue()));
			applied.addProperty("applied_day", String.valueOf(date.getDayOfMonth()));
			jobs.add(applied);
		}
		return jobs;
	}

	private JsonArray jobStatus(JsonObject employer) {
		JsonArray jobs = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("jobs")) {
			if (employer == null || !text(element, "employer_id").equals(text(employer, "employer_id")))
				continue;
			JsonObject job = element.getAsJsonObject();
			JsonObject status = new JsonObject();
			for (String key : new String[] { "job_id", "job_title", "employer_id", "date_posted", "deadline",
					"status" })
				status.add(key, job.get(key));
			int total = 0, shortlisted = 0, selected = 0, flagged = 0;
			for (JsonElement application : applications) {
				if (!text(application, "job_id").equals(text(job, "job_id")))
					continue;
				total++;
				String state = text(application, "status");
				shortlisted += state.equals("shortlisted") ? 1 : 0;
				selected += state.equals("selected") ? 1 : 0;
				flagged += state.equals("not genuine") ? 1 : 0;
			}
			status.addProperty("TotalAPP", String.valueOf(total));
			status.add("TotalVIEW", job.get("views"));
			status.addProperty("TotalSLT", String.valueOf(shortlisted));
			status.addProperty("TotalSEL", String.valueOf(selected));
			status.addProperty("TotalFLG", String.valueOf(flagged));
			jobs.add(status);
		}
		return jobs;
	}

	private JsonObject listItem(JsonObject job) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "job_id", "job_title", "organization_name", "alternate_name",
				"hide_name", "empservice", "deadline" })
			item.add(key, job.get(key));
		return item;
	}

	/**
	 * The user of that type whose username and password the form holds; withId also asks for the
	 * user's id in the form.
	 */
	private JsonObject user(String type, Map<String, String> form, boolean withId) {
		for (JsonElement user : data.getAsJsonArray(type + "s")) {
			if (text(user, "username").equals(value(form, "username"))
					&& text(user, "passwd").equals(value(form, "passwd"))
					&& (!withId || text(user, type + "_id").equals(value(form, type + "_id"))))
				return user.getAsJsonObject();
		}
		return null;
	}

	private JsonObject application(String jobseekerId, String jobId) {
		for (JsonElement application : applications)
			if (text(application, "jobseeker_id").equals(jobseekerId) && text(application, "job_id").equals(jobId))
				return application.getAsJsonObject();
		return null;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(list))
			if (text(element, key).equals(value))
				return element.getAsJsonObject();
		return null;
	}

	/** "0" or nothing in the form matches any value. */
	private static boolean any(Map<String, String> form, String key, String value) {
		String wanted = value(form, key);
		return wanted.length() == 0 || wanted.equals("0") || wanted.equals(value);
	}

	private static String value(Map<String, String> form, String key) {
		return form.containsKey(key) ? form.get(key) : "";
	}

	private static String text(JsonElement object, String key) {
		JsonElement value = object.getAsJsonObject().get(key);
		return value == null ? "" : value.getAsString();
	}
}
