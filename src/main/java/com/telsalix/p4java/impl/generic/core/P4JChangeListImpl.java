/*
 * Holds one changelist's form fields and keeps them in step with the server through its owning
 * P4CmdServerImpl. Each write, through updateOnServer or submit, sends a change or submit form and
 * then calls refresh, which reloads every field from change -o. The id is the key to every server
 * call. It stands for the default change until a write replaces it with the number the server
 * reports. The file list is cached after the first getFiles and cleared on every load, while jobs
 * are fetched again on each call.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.exception.P4JAccessException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.impl.generic.file.P4JFileSpecImpl;
import com.telsalix.p4java.impl.mapbased.p4cmd.P4CmdServerImpl;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JChangeListStatus;
import com.telsalix.p4java.misc.P4JDiffType;
import com.telsalix.p4java.misc.P4JJob;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * Changelist read from the server's change form or changes records. Its
 * files and jobs are read from the server when first asked for.
 */

public class P4JChangeListImpl implements P4JChangeList {
	/**
	 * Every read and write runs through this server's exec, so the changelist uses that server's
	 * user and client.
	 */
	private P4CmdServerImpl server;
	private int id;
	private P4JChangeListStatus status;
	private String description;
	private Date date;
	private String clientId;
	private String username;
	private List<String> jobIdList;
	private List<P4JFileSpec> files;

	/**
	 * Read the changelist with the given id from the server; DEFAULT gives
	 * a NEW changelist for the current client's default change.
	 */
	public P4JChangeListImpl(P4CmdServerImpl server, int id)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		this.server = server;
		this.id = id;
		// The form is read at once, so construction throws the server's error for an unknown id.
		refresh();
	}

	/**
	 * Build the changelist from a record that holds its form's fields.
	 */
	public P4JChangeListImpl(P4CmdServerImpl server, Map<String, Object> form) {
		this.server = server;
		load(form);
	}

	private void load(Map<String, Object> form) {
		// A Change value that is not a number, such as "new", loads as 0 through integer; a record
		// with no Change loads as -1.
		id = integer(form, "Change");
		status = P4JChangeListStatus.fromString(string(form, "Status"));
		description = string(form, "Description");
		date = date(form, "Date");
		clientId = string(form, "Client");
		username = string(form, "User");
		jobIdList = list(form, "Jobs");
		// Clearing the cache makes the next getFiles ask the server again, because the id or the
		// contents may have changed.
		files = null;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String setDescription(String description) {
		String old = this.description;
		this.description = description;
		return old;
	}

	public P4JChangeListStatus getStatus() {
		return status;
	}

	public Date getDate() {
		return date;
	}

	public String getClientId() {
		return clientId;
	}

	public String getUsername() {
		return username;
	}

	public void refresh() throws P4JConnectionException, P4JRequestException,
			P4JAccessException {
		// Without a number, change -o gives the default change's form. The form is the first
		// non-error record.
		load(server.exec("change", null, id == DEFAULT ? new String[] {"-o"}
				: new String[] {"-o", String.valueOf(id)}).get(0));
	}

	/**
	 * A NEW list becomes a numbered PENDING list holding the default
	 * change's files; a PENDING list saves its description, and a
	 * SUBMITTED list is read again.
	 */
	public void updateOnServer(boolean setUpdateDate) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// A submitted change is never rewritten here; it is only read again.
		if (status != P4JChangeListStatus.SUBMITTED) {
			Map<String, Object> form = form();
			// Unless a new date is wanted, the known date is sent back in seconds since the epoch,
			// the unit that date() reads.
			if (!setUpdateDate && date != null) {
				form.put("Date", String.valueOf(date.getTime() / 1000L));
			}
			// The reply's second word is the number: "Change 42 created." splits into [Change, 42,
			// created.] and gives 42.
			for (Map<String, Object> record : server.exec("change", form, "-i")) {
				// the server answers "Change n created." or "Change n updated."
				id = Integer.parseInt(string(record, "data").split(" ")[1]);
			}
		}
		// Reloading gives status, date and jobs as the server now holds them, under the id
		// assigned above.
		refresh();
	}

	public List<String> getJobIdList() {
		return jobIdList;
	}

	public List<P4JJob> getJobList() throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		List<P4JJob> jobs = new ArrayList<P4JJob>();
		// A null job list gives an empty result. Each id costs one jobs call plus one jobspec call
		// inside getJob.
		for (int i = 0; jobIdList != null && i < jobIdList.size(); i++) {
			jobs.add(server.getJob(jobIdList.get(i)));
		}
		return jobs;
	}

	public List<P4JFileSpec> getFiles(boolean all) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// The all flag forces a reload even when a list is cached. getChangeListFiles gives null
		// when there are no files, so an empty changelist is asked for again on every call.
		if (files == null || all) {
			files = server.getChangeListFiles(id);
		}
		return files;
	}

	public InputStream getDiffs(P4JDiffType diffType) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		return server.getChangeListDiffs(id, diffType);
	}

	public List<P4JFileSpec> submit(boolean leaveWriteable)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		return submit(leaveWriteable, null, null);
	}

	public List<P4JFileSpec> submit(boolean leaveWriteable, List<String> jobIdList,
			String jobStatus) throws P4JConnectionException, P4JRequestException,
			P4JAccessException {
		Map<String, Object> form = form();
		// Each id becomes one Jobs entry, with the status added after a space when there is one:
		// id J1 with status closed gives "J1 closed".
		List<String> jobs = new ArrayList<String>();
		for (int i = 0; jobIdList != null && i < jobIdList.size(); i++) {
			jobs.add(jobStatus == null ? jobIdList.get(i) : jobIdList.get(i) + " " + jobStatus);
		}
		// form() writes no Jobs lines, so a null or empty list sends none at all.
		if (jobIdList != null) {
			putList(form, "Jobs", jobs);
		}
		List<P4JFileSpec> submitted = new ArrayList<P4JFileSpec>();
		// Jobs entries carry a status only when -s is sent; without a status, -i alone is used.
		for (Map<String, Object> record : server.exec("submit", form,
				jobStatus == null ? new String[] {"-i"} : new String[] {"-s", "-i"})) {
			// Records naming a depotFile are the submitted files. The record with submittedChange
			// holds the new number, which replaces the old id so that refresh reads the submitted
			// change.
			if (record.containsKey("depotFile")) {
				submitted.add(new P4JFileSpecImpl(record, ""));
			} else if (record.containsKey("submittedChange")) {
				id = integer(record, "submittedChange");
			}
		}
		refresh();
		return submitted;
	}

	private Map<String, Object> form() {
		Map<String, Object> form = new HashMap<String, Object>();
		// A default change is sent as "new", so the server gives it a number.
		form.put("Change", id == DEFAULT ? "new" : String.valueOf(id));
		form.put("Client", clientId);
		form.put("User", username);
		// A null description is left out of the form, not written with a null value.
		if (description != null) {
			form.put("Description", description);
		}
		return form;
	}
}
