// Stand-in for IBM Installation Manager's part as host: it loads the plug-in named by customActionId and
// validates an install plan with it. It is not Installation Manager.
package iim;

import com.ibm.cic.agent.core.api.IDependencyExtender;
import com.ibm.cic.agent.core.api.IDependencyValidationContext;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.core.model.IProblemResolved;
import com.ibm.cic.common.core.model.IProblemsResolved;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

public class InstallationManager
{
	/**
	 * Validates the install plan in the properties file named by the first argument, prints the severity and
	 * the message of each problem, and exits 1 when the severity is ERROR.
	 * @param args the plan file
	 * @throws Exception when the plan can't be read or the plug-in can't be created
	 */
	public static void main(String[] args) throws Exception
	{
		Properties plan = new Properties();
		try (Reader reader = new FileReader(args[0]))
		{
			plan.load(reader);
		}
		IDependencyExtender extender = (IDependencyExtender) Class.forName(plan.getProperty("customActionId"))
			.getDeclaredConstructor().newInstance();
		IStatus status = extender.validate(context(plan));
		System.out.println(switch (status.getSeverity())
		{
			case IStatus.OK -> "OK";
			case IStatus.INFO -> "INFO";
			case IStatus.WARNING -> "WARNING";
			case IStatus.ERROR -> "ERROR";
			default -> "CANCEL";
		});
		for (IStatus child : status.getChildren())
		{
			System.out.println(child.getMessage());
		}
		System.exit(status.getSeverity() == IStatus.ERROR ? 1 : 0);
	}

	/**
	 * Builds the context of an install plan: the offerings and fixes listed by install, and the profile with the
	 * fixes listed by installed, or no profile when that key is missing.
	 * @param plan the install plan
	 * @return the context to hand to the plug-in
	 */
	public static IDependencyValidationContext context(Properties plan)
	{
		IOfferingOrFix[] resulting = packages(plan, plan.getProperty("install", ""));
		String installed = plan.getProperty("installed");
		IProfile profile = installed == null ? null : () -> packages(plan, installed);
		return new IDependencyValidationContext()
		{
			public IOfferingOrFix[] getResultingOfferingsOrFixes()
			{
				return resulting;
			}

			public IProfile getProfile()
			{
				return profile;
			}
		};
	}

	/**
	 * Creates the packages of a comma-separated list of names.
	 * @param plan the install plan that describes them
	 * @param names the names
	 * @return the packages
	 */
	private static IFix[] packages(Properties plan, String names)
	{
		List<IFix> packages = new ArrayList<>();
		for (String name : names.split(","))
		{
			if (!name.isBlank())
			{
				packages.add(new Package(plan, name.trim()));
			}
		}
		return packages.toArray(new IFix[0]);
	}

	/**
	 * An offering or fix of the plan: each key NAME.KEY of the plan is its property KEY.
	 */
	private static class Package implements IFix
	{
		private final Properties plan;
		private final String name;

		/**
		 * Creates the package of a name.
		 * @param plan the install plan
		 * @param name the name
		 */
		Package(Properties plan, String name)
		{
			this.plan = plan;
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public String getAssemblyId()
		{
			return getProperty("assemblyId");
		}

		public String getVersion()
		{
			return getProperty("version");
		}

		public String getLocation()
		{
			return getProperty("location");
		}

		public boolean isResolved()
		{
			return true;
		}

		/**
		 * Returns one list with the problems named by NAME.problems, or no list when that key is missing.
		 * @return the lists of resolved problems
		 */
		public List<IProblemsResolved> getProblemsResolvedList()
		{
			List<IProblemsResolved> lists = new ArrayList<>();
			String ids = getProperty("problems");
			if (ids != null)
			{
				List<IProblemResolved> problems = new ArrayList<>();
				for (String listed : ids.split(","))
				{
					String id = listed.trim();
					problems.add(new IProblemResolved()
					{
						public String getId()
						{
							return id;
						}

						public String getDisplayId()
						{
							return id;
						}
					});
				}
				lists.add(() -> problems);
			}
			return lists;
		}

		public String getProperty(String key)
		{
			return plan.getProperty(name + "." + key);
		}
	}
}
