package com.lanleria.installer.common.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iim.InstallationManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CommonDependencyCheckTest
{
	/**
	 * Each rule is met here: ProductA requires Bugzilla_11111111, which is to be installed, no
	 * package resolves Bugzilla_99999999 or Bugzilla_88888888, and neither of its problems is the
	 * installed fix Bugzilla_22222222.
	 */
	private static final String PLAN = String.join("\n",
		"install=ProductA,Bugzilla_11111111",
		"installed=Bugzilla_22222222",
		"ProductA.requires=Bugzilla_11111111",
		"ProductA.excludes=Bugzilla_99999999 Bugzilla_88888888",
		"ProductA.problems=Bugzilla_33333333,Bugzilla_44444444",
		"ProductA.version=11.3.0.5");

	/**
	 * Validates a plan, as the Installation Manager stand-in hands it to the plug-in.
	 * @param check the plug-in
	 * @param plan the lines of the plan
	 * @return the messages of the errors
	 * @throws IOException when the plan can't be read
	 */
	private static List<String> errors(CommonDependencyCheck check, String... plan) throws IOException
	{
		Properties properties = new Properties();
		// The lines are joined so a test can append to PLAN, and a later key overrides an earlier
		// one with the same name.
		properties.load(new StringReader(String.join("\n", plan)));
		IStatus status = check.validate(InstallationManager.context(properties));
		// Only ERROR children count, so lower-severity children never show up as errors here.
		List<String> errors = Arrays.stream(status.getChildren()).filter(s -> s.matches(IStatus.ERROR))
			.map(IStatus::getMessage).toList();
		// The severity must be ERROR exactly when an error child exists and OK otherwise, so a
		// status holding only warnings fails this check.
		assertEquals(errors.isEmpty() ? IStatus.OK : IStatus.ERROR, status.getSeverity());
		return errors;
	}

	/**
	 * A plan that meets every rule gives an OK status with no error.
	 */
	@Test
	public void planThatMeetsEveryRuleIsOk() throws IOException
	{
		assertEquals(List.of(), errors(new CommonDependencyCheck(), PLAN));
	}

	/**
	 * A required package missing from the plan, or only the requiring one itself, gives the Requires error.
	 */
	@Test
	public void requiredPackageMustBeInThePlan() throws IOException
	{
		assertEquals(List.of("ProductA requires Bugzilla_11111111, which is not among the packages to install."),
			errors(new CommonDependencyCheck(), "install=ProductA", "ProductA.requires=Bugzilla_11111111"));
		// The required id is expected to match regardless of case.
		assertEquals(List.of(), errors(new CommonDependencyCheck(), "install=ProductA,bugzilla_11111111",
			"ProductA.requires=Bugzilla_11111111"));
		// A package that requires itself still gives the error, even though it is listed to
		// install.
		assertEquals(1, errors(new CommonDependencyCheck(), "install=ProductA", "ProductA.requires=ProductA").size());
	}

	/**
	 * A package that resolves an excluded problem gives the Excludes error; one that resolves a part of its id, none.
	 */
	@Test
	public void excludedProblemMustNotBeResolved() throws IOException
	{
		assertEquals(List.of("ProductA excludes Bugzilla_99999999 Bugzilla_88888888, and a package to install resolves one of them."),
			errors(new CommonDependencyCheck(), PLAN, "Bugzilla_11111111.problems=Bugzilla_88888888"));
		// A prefix of an excluded id must not count as a match, so ids are compared whole.
		assertEquals(List.of(), errors(new CommonDependencyCheck(), PLAN, "Bugzilla_11111111.problems=Bugzilla_8888"));
	}

	/**
	 * A resolved problem installed as a fix gives the Conflict error; with no profile or no fixes, none.
	 */
	@Test
	public void resolvedProblemMustNotBeAnInstalledFix() throws IOException
	{
		String conflict = "ProductA.problems=Bugzilla_22222222";
		assertEquals(List.of("Problem Bugzilla_22222222 resolved by ProductA is already installed as a fix."),
			errors(new CommonDependencyCheck(), "install=ProductA", "installed=Bugzilla_22222222", conflict));
		// With no installed key the context has no profile.
		assertEquals(List.of(), errors(new CommonDependencyCheck(), "install=ProductA", conflict));
		// An empty installed key gives a profile with no fixes, because blank names are skipped.
		assertEquals(List.of(), errors(new CommonDependencyCheck(), "install=ProductA", "installed=", conflict));
	}

	/**
	 * With debug on, the offering details go to stdout.
	 */
	@Test
	public void debugWritesTheOfferingDetailsToStdout() throws IOException
	{
		CommonDependencyCheck check = new CommonDependencyCheck();
		check.setDebug(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is restored in finally so that later tests don't write into this buffer when
		// validation fails.
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			errors(check, PLAN);
		}
		finally
		{
			System.setOut(stdout);
		}
		// The spacing must match the printed line exactly; the version comes from
		// ProductA.version.
		assertTrue(out.toString().contains("Offering Version =    11.3.0.5"), out.toString());
	}

	/**
	 * With logging on, the messages are appended to ibm_nex.log in the temp folder.
	 */
	@Test
	public void loggingAppendsToTheLogInTheTempFolder(@TempDir Path temp) throws IOException
	{
		Path log = temp.resolve("ibm_nex.log");
		// Text written beforehand shows whether the log is appended to rather than overwritten.
		Files.writeString(log, "earlier run\n");
		String tmpdir = System.getProperty("java.io.tmpdir");
		// Set before the check is created and logging is initialized, so that the log goes to the
		// temp folder; it is restored afterwards for other tests.
		System.setProperty("java.io.tmpdir", temp.toString());
		CommonDependencyCheck check = new CommonDependencyCheck();
		try
		{
			check.setLogging(true);
			check.initializeLogging();
			errors(check, PLAN);
		}
		finally
		{
			System.setProperty("java.io.tmpdir", tmpdir);
			// The handler is detached and closed even when validation fails, so that nothing more
			// is written to this log.
			check.logger.removeHandler(check.logHandler);
			check.logHandler.close();
		}
		String text = Files.readString(log);
		assertTrue(text.startsWith("earlier run\n") && text.contains("Offering Version =    11.3.0.5"), text);
	}
}
