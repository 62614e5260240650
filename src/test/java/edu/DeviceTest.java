package edu;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowProcess;

/**
 * The device's part: the app runs in a process named after its package (Robolectric's pid is 0),
 * and the log goes to stdout. The Application is made at the first getApplication.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class DeviceTest {
	private static final String PACKAGE = "com.gallafen.zjgs.vivo";
	private Process process;

	@Before
	public void startProcess() throws Exception {
		ShadowLog.stream = System.out;
		process = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
		while (!new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).equals(PACKAGE + "\0"))
			Thread.sleep(5);
		ShadowProcess.setPid((int) process.pid());
	}

	@After
	public void endProcess() {
		process.destroy();
	}

	/** What was logged under the tag in this test. */
	static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}
}
