package com.lanleria.installer.common.dependency;

import com.ibm.cic.agent.core.api.IDependencyExtender;
import com.ibm.cic.agent.core.api.IDependencyValidationContext;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.core.model.IProblemResolved;
import com.ibm.cic.common.core.model.IProblemsResolved;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * This is a plugin to the IBM Installation Manager that allow an installer to check for offering dependencies
 * based on the resolved problems of the offerings and fixes.
 * 
 * The Developer can add to the manifest as automatic dependencies.
 * 
 * excludes:		Bugzilla_99999999	Bugzilla_88888888	Bugzilla_55555555	Bugzilla_33333333
 * requires:		Bugzilla_11111111
 * supersedes: 
 * 
 * In the above example, for the Excludes, if IM comes across any of the items listed for Installation along with
 * the products to be installed, an error is reported.
 * 
 * For the "requires" clause an error is reported when the required package is not among the resulting offerings or fixes.
 * 
 * Supersedes is NOT implemented in this plugin at this time; it is only logged.
 * 
 *	In the properties file the following clauses need to exist. Note that the first 2 have that same clause, but they are
 *  located in different sections.
 *  
 *  In the Offering(appears more than once)
 *  <!--											-->
 *	// For Install Tool Dependencies
 *	customActionId=
 *	com.lanleria.installer.common.dependency.CommonDependencyCheck
 *	
 *	// in the extensions(appears once)
 *	//<extension
 *	//name="com.lanleria.installer.common.dependency.CommonDependencyCheck"
 *	//class="com.lanleria.installer.common.dependency.CommonDependencyCheck">
 *	//</extension>
 *  <!--											-->
 *  
 */
public class CommonDependencyCheck implements IDependencyExtender, ConfigConstants
{
	// These will be used when the logging is enabled.
	// All log messages are written using the logMessage method
	public FileHandler logHandler = null;
    public Logger logger = null;
	private boolean logging = false;
	private String logFileName = "";
    private boolean debug = false;
	private String message = "";

	/**
	 * Basic constructor for the plugin.
	 * Initializes the detailed logging handler
	 * Outputs the following note:
	* <table border="1">
	* <tr><td>Creating a new CommonDependencyCheck. </td></tr>
	* </table>
	 */
	public CommonDependencyCheck()
	{
		// Logging must be set up before the first message, because logMessage writes nothing while
		// both debug and logging are off.
		initializeLogging();
	    logMessage(Level.INFO, "Creating a new CommonDependencyCheck.");
	}
	
	/**
	 * Checks the requires, excludes and resolved problems of every resulting offering or fix.
	 * Parameters are passed into this method from IIM.
	 * 
	 * @param dependencyContext the IDependencyValidationContext provided by IIM
	 * @return IStatus type variable indicating problem severity
	 */

	public IStatus validate(IDependencyValidationContext dependencyContext) 
	{
		
	    IOfferingOrFix[] installPackages 	= dependencyContext.getResultingOfferingsOrFixes();
		// The status starts as OK and takes the highest severity of any child added. An empty
		// package list therefore returns OK.
		MultiStatus ms = new MultiStatus(PLUGIN_ID, IStatus.OK, TITLE_DEPENDENCY, null);
		
		// The three checks run for every package and add their errors independently. One package
		// can contribute several errors.
		for( IOfferingOrFix offeringOrFix : installPackages) 
		{
			// The package list is passed as a whole so each check can look across all resulting
			// packages, including the current one.
			checkRequires(dependencyContext,ms,offeringOrFix,installPackages);
			checkExcludes(ms,offeringOrFix, installPackages);
			validateDependencies(dependencyContext,ms,offeringOrFix);
		}
	   return ms;
	}
	
	
	/**
	 * Outputs the dependency information of the offering and reports an error when one of its
	 * resolved problems is already installed as a fix.
	 * Outputs the following note:
	* <table border="1">
	* <tr><td> Offering Name=            ${Offering Name} </td></tr>	
	* <tr><td> Offering Assembly ID= 	${Assembly Name} </td></tr>
	* <tr><td> Offering Version =        ${Version} </td></tr>
	* <tr><td> Offering Location =       ${Location} </td></tr>
	* <tr><td> Offering is Resolved=     ${Is it resolved - true or false} </td></tr>
	* <tr><td> Fixes resolved =          ${Number of Resolved problems} </td></tr>
	* <tr><td> </td></tr>
	* <tr><td> List ${i} of ${Offering Name} contains                   </td></tr>
	* <tr><td> Found fix ${Display ID of Fix} </td></tr>
	* <tr><td> Supersedes ${supersedes property}</td></tr>
	* </table>
	 * @param dependencyContext the IDependencyValidationContext provided by IIM
	 * @param ms the MultiStatus object that is the dependency validation status in question
	 * @param offeringOrFix the IOfferingOrFix object see IIM API
	 */
	private void validateDependencies(IDependencyValidationContext dependencyContext,MultiStatus ms,IOfferingOrFix offeringOrFix)
	{
		

		logMessage(Level.INFO,"Offering Name=        "+offeringOrFix.getName());
		logMessage(Level.INFO,"Offering Assembly ID= "+offeringOrFix.getAssemblyId());
		logMessage(Level.INFO,"Offering Version =    "+offeringOrFix.getVersion());
		logMessage(Level.INFO,"Offering Location =   "+offeringOrFix.getLocation());		
		logMessage(Level.INFO,"Offering is Resolved= "+offeringOrFix.isResolved());
		
		// Do this to get the ListOfResolvedProblems
		
		logMessage(Level.INFO,"Fixes resolved =      "+offeringOrFix.getProblemsResolvedList().size());
		
		List<IProblemsResolved> resolvedList = offeringOrFix.getProblemsResolvedList();
		
		// Returning here also skips the supersedes logging below.
		if(resolvedList.size() == 0)
		{
			logMessage(Level.INFO,"There are no resolved problems");
			return;
		}
		
		logMessage(Level.INFO,offeringOrFix.getName()+" contains "+resolvedList.size()+" resolved lists.");
		for (int i= 0; i< resolvedList.size();++i)
		{
			IProblemsResolved problemsResolved = resolvedList.get(i);
			
			// draws out all of the problems into a problem list
			List<IProblemResolved> problems= problemsResolved.getProblems();
			
			logMessage(Level.INFO,"List "+i+" of "+offeringOrFix.getName()+" contains\n");
			for(int j= 0; j< problems.size(); ++j)
			{
				IProblemResolved conflictingProblem = problems.get(j);
				
				logMessage(Level.INFO,"Found fix "+conflictingProblem.getDisplayId());
				// Only the first conflicting problem is reported. The remaining problems and the
				// supersedes logging are skipped.
				if(isIfixInstalled(ms,dependencyContext,offeringOrFix,conflictingProblem))
				{
					ms.add(new Status(IStatus.ERROR, PLUGIN_ID,
							MessageFormat.format(Messages.getString("CommonDependency.Conflict"), conflictingProblem.getDisplayId(), offeringOrFix.getName())));
					return;
				}
			}
		}
		
		// fix contains a key of "supersedes"; if it is null, there are no supersedes
		String supersedes = offeringOrFix.getProperty("supersedes");
		if(supersedes != null)
		{
			logMessage(Level.INFO,"Supersedes "+supersedes);
		}
		
	}
	/**
	 * Checks whether a fix with the display id of the problem is installed in the profile
	 * @param ms the MultiStatus object that is the dependency validation status in question
	 * @param dependencyContext the IDependencyValidationContext provided by IIM
	 * @param offeringOrFix the IOfferingOrFix object see IIM API
	 * @param conflictingProblem the resolved problem to look for
	 * @return boolean true if the fix is installed
	 */
	private boolean isIfixInstalled(MultiStatus ms, IDependencyValidationContext dependencyContext,IOfferingOrFix offeringOrFix,IProblemResolved conflictingProblem)
	{
		IFix ifix;
		String iFixName = conflictingProblem.getDisplayId();
		IProfile installedProfile = dependencyContext.getProfile();
		
		// no profile means nothing is installed yet
		if(installedProfile== null)
		{
			// With no profile, nothing counts as installed, so no conflict can be reported.
			return false;
		}
		
		IFix[]	ifixList			= installedProfile.getInstalledFixes();
		
		if(ifixList.length==0)
		{
			// An empty installed-fix list means no problem can conflict.
			logMessage(Level.INFO,"Offering has no fixes.");
			return false;
		}
		
		
		for (int j=0; j<ifixList.length; ++j)
		{
			ifix = ifixList[j];
			
			// The match is exact and case-sensitive: the problem's display id against the
			// installed fix's name.
			if(iFixName.compareTo(ifix.getName())==0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the excludes statement of the offeringOrFix passed into the function against the
	 * resolved problems of all packages
	 *
	 * Outputs the following note:
	* <table border="1">
	* <tr><td> Offering ${Offering name} contains </td></tr>
	* <tr><td> No excluded fixes found </td></tr>
	* </table>
	 * @param ms the MultiStatus object that is the dependency validation status in question
	 * @param offeringOrFix the IOfferingOrFix object see IIM API
	 * @param installPackages the array of packages, must be passed for this method to work
	 */
	private void checkExcludes(MultiStatus ms,IOfferingOrFix offeringOrFix,IOfferingOrFix[] installPackages)
	{
		List<IProblemsResolved> resolvedList;
		List<IProblemResolved> problems;
		String 					excludes;

		excludes = offeringOrFix.getProperty("excludes");
		logMessage(Level.INFO,"Offering "+offeringOrFix.getName()+" contains ");
		
		if(excludes == null)
		{
			logMessage(Level.INFO,"No excluded fixes found");
			return;
		}

		// Ids are separated by any run of whitespace. For example, "Bugzilla_99999999
		// Bugzilla_88888888" gives two ids. Leading whitespace would add an empty first id.
		List<String> excludedIds = Arrays.asList(excludes.split("\\s+"));
		
		// The list includes the excluding package itself, so excluding one of its own resolved
		// problems also reports an error.
		for( IOfferingOrFix installPackage : installPackages) 
		{		
			resolvedList = installPackage.getProblemsResolvedList(); 
			if ( resolvedList.size() == 0 )
			{
				continue;
			}
			
			for (int i= 0; i< resolvedList.size();++i)
			{
				IProblemsResolved pResolved	= resolvedList.get(i);
				problems		= pResolved.getProblems();				
				for(int j= 0; j< problems.size(); ++j)
				{
					IProblemResolved problem	= problems.get(j);
					
					// This compares getId, not the display id used by the conflict check. Every
					// match adds its own error with the same text.
					if(excludedIds.contains(problem.getId()))
					{
						ms.add(new Status(IStatus.ERROR, PLUGIN_ID,
								MessageFormat.format(Messages.getString("CommonDependency.Excludes"), offeringOrFix.getName(), excludes)));
					}
				}
			}
		}
	}

	
	/**
	 * Checks the requires statement against the property of the offeringOrFix passed into the function
	 *
	 * Outputs the following note:
	* <table border="1">
	* <tr><td> Offering ${Offering Name} requires ${Required ID} </td></tr>
	* <tr><td> Package ID ${Offering Name} has no required fixes. </td></tr>
	* </table>
	 * Reports an error when no other package matches the required ID.
	 * @param dependencyContext the IDependencyValidationContext provided by IIM
	 * @param ms the MultiStatus object that is the dependency validation status in question
	 * @param offeringOrFix the IOfferingOrFix object see IIM API
	 * @param installPackages the array of packages, must be passed for this method to work
	 */
	private void checkRequires(IDependencyValidationContext dependencyContext,MultiStatus ms,IOfferingOrFix offeringOrFix,IOfferingOrFix[] installPackages )
	{
		// The requires value is compared as one whole string. It is not split, so "A B" matches
		// only a package named exactly "A B".
		String	requiredID	= offeringOrFix.getProperty("requires");
		String requiringPackageID	= offeringOrFix.getName();		
			
		if(requiredID == null)
		{
			logMessage(Level.INFO,"Package ID "+requiringPackageID+" has no required fixes.\n");
			return;
		}
		
		logMessage(Level.INFO,"Offering "+offeringOrFix.getName()+" requires "+requiredID);
		
		for( IOfferingOrFix installPackage : installPackages) 
		{

			String packageID			= installPackage.getName();
			// Any package with exactly the requiring package's name (case-sensitive) is skipped. A
			// package can never satisfy its own requirement.
			if(packageID.compareTo(requiringPackageID) == 0)
			{
				continue;	// ignore the requiring package itself
			}
					
			// Required ids are matched against package names, ignoring case.
			if(requiredID.compareToIgnoreCase(packageID) == 0)
			{
				return;	// the required package is present
			}
		}
		// Reached only when no other package name matched.
		ms.add(new Status(IStatus.ERROR, PLUGIN_ID,
				MessageFormat.format(Messages.getString("CommonDependency.Requires"), requiringPackageID, requiredID)));

	}

	/**
	 * Reads the debug and logging environment variables and sets up the detailed file log.
	 *  This will help when debugging.
	 **/
	public void initializeLogging()
	{

		String envDebug		= System.getenv(TOOLS_ENV_DEBUG);
		String envLog		= System.getenv(TOOLS_ENV_LOG);
		 
		// NPE protection.
		if( envDebug != null && ( envDebug.equalsIgnoreCase("Y") || envDebug.equalsIgnoreCase("T") ) )
		{
			setDebug(true);
		}

		if( envLog != null && ( envLog.equalsIgnoreCase("Y") || envLog.equalsIgnoreCase("T") ) )
		{
			setLogging(true);
		}

		// The handler is created at most once per instance, but the flags above are re-read on
		// every call.
		if( logHandler != null )
		{
			return;
		}

		// Any failure while creating the log turns logging off again
		//
		if(getLogging())
		{
			try
			{
				// Loggers are shared by name. Every instance that enables logging adds another
				// handler to this same logger.
				logger = Logger.getLogger(PLUGIN_ID);

				// The log lives in the JVM temp directory, for example /tmp/ibm_nex.log.
				setLogFileName( System.getProperty("java.io.tmpdir")+ File.separatorChar+COMPONENT_LOG_FILE_NAME);

				// Create an append file handler 
				 logHandler = new FileHandler( getLogFileName(), true ); 
			    
				 logger.addHandler(logHandler);
				 // ALL lets the INFO and WARNING messages pass the logger's own level filter.
				 logger.setLevel(Level.ALL); 
			    
				 SimpleFormatter formatter = new SimpleFormatter(); 
				 logHandler.setFormatter( formatter ); 
			}
			catch( NullPointerException npe )
			{
				npe.printStackTrace();
				message = npe.getLocalizedMessage();
				logging = false;
			  
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace(); 
				message = ioe.getLocalizedMessage();
				logging = false;
 			}
			catch(SecurityException se)
			{
				se.printStackTrace(); 
				message = se.getLocalizedMessage();
				logging = false;
			}
		
			// Logging is already off here, so these warnings reach standard output only, and only
			// when debug is on.
			if(!logging)
			{
				logMessage(Level.WARNING,"Logging Failed to initialize");
				logMessage(Level.WARNING,message);
			}
			
		}
		if(getDebug())
		{
			logMessage(Level.INFO,"Debug Environment Variable found: "+envDebug);
		}
		
		if(getLogging())
		{
			logMessage(Level.INFO,"Logging Environment Variable found: "+envLog);
		}
		if(getDebug() || getLogging())
		{
			
			logMessage(Level.INFO,"####### "+PLUGIN_ID+"_"+TOOLS_VERSION_ID+" #######");
		}

	}
	
	/**
	 * Sets the debug flag that turns the STDIO output on or off
	 * @param value boolean
	 */
	
	public void setDebug( boolean value )
	{
		this.debug = value;
	}
	/**
	 * gets the value of the debug flag that turns the STDIO output on
	 * @return boolean
	 */
	
	public boolean getDebug()
	{
		return(this.debug);
	}
	
	/**
	 * Handles output to STDIO and the debug detailed file log
	 * @param level the log level
	 * @param message the message to output
	 */
	public void logMessage(Level level, String message)
	{
		// Debug and file logging are independent. Either, both or neither may be active.
		if(debug)
		{
			System.out.println( message );
		}
		
		if (getLogging())
		{
			// logger is assigned before logHandler, so a non-null handler implies a non-null
			// logger.
			if(logHandler != null)
			{
				logger.log(level,message);
			}
		}	

	}

	/**
	 * Sets filename for debug detailed log
	 * @param tempFileName String
	 */
	public void setLogFileName( String tempFileName )
	{
		logFileName = tempFileName;
	}
	/**
	 * Gets the value of the filename for debug detailed log
	 * @return String
	 */

	public String getLogFileName()
	{
		return(logFileName);
	}

	/**
	 * Sets Logging to ON/OFF
	 * @param value boolean
	 */
	public void setLogging( boolean value )
	{
		this.logging = value;
	}

	/**
	 * Gets value of Logging  ON/OFF
	 * @return boolean
	 */
	public boolean getLogging()
	{
		return(this.logging);
	}	
	
}
