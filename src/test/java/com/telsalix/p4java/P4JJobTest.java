/*
 * Creates three jobs through the raw job command, then ties them to changes in different ways and
 * checks how the server reports the job spec, single jobs, job lists and fixes. The setup records
 * a fix on a pending change, a fix on a submitted change and a fix made by submitting with a job
 * list, so each test sees one job per status. Jobs are numbered in creation order, which the tests
 * rely on when naming job000001 to job000003.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JFix;
import com.telsalix.p4java.misc.P4JJobSpec;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * Three jobs: job000001 fixed by change 1 through fixJobs, job000002 by
 * change 2 through submit with job ids, job000003 left open.
 */
public class P4JJobTest extends P4JTestBase {
	@Before
	public void jobs() throws Exception {
		// The third description is longer than 31 characters so the job list truncation can be
		// seen in getJobList.
		for (String description : new String[] {"first job", "second job", "third job, long enough to be cut short"}) {
			Map<String, Object> job = new HashMap<String, Object>();
			// A Job value of "new" lets the server assign the next id, giving job000001 to
			// job000003 in loop order.
			job.put("Job", "new");
			job.put("Description", description);
			server.execMapCmd("job", new String[] {"-i"}, job);
		}
		newWorkspace();
		open("add", "a.txt", "a\n");
		submit("first");
		open("add", "b.txt", "b\n");
		// The pending change becomes change 2 and holds the add of b.txt.
		P4JChangeList pending = pending("second");
		// A fix against an unsubmitted change is recorded as pending and leaves the job open.
		assertEquals("pending", server.fixJobs(Arrays.asList("job000003"), 2, null, false).get(0).getAction());
		assertEquals("open", status("job000003"));
		// Change 1 is already submitted, so with the flag true the fix closes job000001 straight
		// away.
		assertEquals("closed", server.fixJobs(Arrays.asList("job000001"), 1, null, true).get(0).getStatus());
		// Submitting with a job list and status sets job000002 to suspended instead of closed.
		pending.submit(false, Arrays.asList("job000002"), "suspended");
	}

	@Test
	public void jobSpec() throws Exception {
		P4JJobSpec jobSpec = server.getJobSpec();
		assertEquals(5, jobSpec.getFields().size());
		assertEquals("Status", jobSpec.getFields().get(1).getName());
		assertEquals(Arrays.asList("open", "suspended", "closed"), jobSpec.getFieldValues("Status"));
		// A free-text field like Job has no value list and yields null rather than an empty list.
		assertNull(jobSpec.getFieldValues("Job"));
		assertEquals("open", jobSpec.getFieldPreset("Status"));
		assertNotNull(jobSpec.getComments());
	}

	@Test
	public void getJob() throws Exception {
		assertEquals("first job", server.getJob("job000001").getDescription());
		assertEquals("Status", server.getJob("job000001").getJobSpec().getFields().get(1).getName());
		// An unknown id yields null instead of an exception.
		assertNull(server.getJob("job000099"));
	}

	@Test
	public void fixesSetStatus() throws Exception {
		assertEquals("closed", status("job000001"));
		assertEquals("suspended", status("job000002"));
		assertEquals("open", status("job000003"));
		P4JChangeList second = server.getChangeList(2);
		// The change carries only the job named at submit, not the pending fix made earlier for
		// job000003.
		assertEquals(Collections.singletonList("job000002"), second.getJobIdList());
		assertEquals("second job", second.getJobList().get(0).getDescription());
		// The default change reports null, not an empty list, when it has no jobs.
		assertNull(server.getChangeList(P4JChangeList.DEFAULT).getJobIdList());
	}

	@Test
	public void getJobList() throws Exception {
		assertEquals(3, server.getJobList(null, 0, false, false, false, null).size());
		// The filter text is a jobview expression, and only job000003 is still open.
		assertEquals("job000003", server.getJobList(null, 0, false, false, false, "Status=open").get(0).getId());
		assertTrue(server.getJobList(null, 0, false, false, false, "Status=open User=bob").isEmpty());
		// A file spec limits the list to jobs fixed by changes touching that file, which is
		// job000002 alone.
		assertEquals(1, server.getJobList(specs("//depot/b.txt"), 0, false, false, false, null).size());
		// With the last flag set, job000003 is listed first.
		assertEquals("job000003", server.getJobList(null, 0, false, false, true, null).get(0).getId());
		assertEquals(3, server.getJobList(null, 0, false, true, true, null).size());
		assertEquals(1, server.getJobList(null, 1, false, false, false, null).size());
		assertEquals("third job, long enough to be cu", server.getJobList(null, 0, false, false, false, null).get(2).getDescription());
		// The first flag returns the full description; otherwise it is cut to 31 characters.
		assertEquals("third job, long enough to be cut short", server.getJobList(null, 0, true, false, false, null).get(2).getDescription());
	}

	@Test
	public void getFixList() throws Exception {
		List<P4JFix> fixes = server.getFixList(null, 0, null, true, 1);
		assertEquals("job000001", fixes.get(0).getJobId());
		assertEquals("alice", fixes.get(0).getUserName());
		assertEquals("fixed", fixes.get(0).getAction());
		assertEquals("job000002", server.getFixList(specs("//depot/b.txt"), 0, "alice", true, P4JChangeList.UNKNOWN).get(0).getJobId());
		assertEquals(2, server.getFixList(null, 0, null, false, P4JChangeList.UNKNOWN).size());
		// With a limit of 1 and the boolean false, the fix comes back without a status.
		assertNull(server.getFixList(null, 1, null, false, P4JChangeList.UNKNOWN).get(0).getStatus());
		assertTrue(server.getFixList(null, 0, "bob", true, P4JChangeList.UNKNOWN).isEmpty());
	}

	/**
	 * getJob returns null for an unknown id, so this helper is only for jobs created in setup.
	 */
	private String status(String jobId) throws Exception {
		return (String) server.getJob(jobId).getRawFields().get("Status");
	}
}
