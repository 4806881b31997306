// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.common.core.model;

import java.util.List;

public interface IOfferingOrFix
{
	/**
	 * Returns the name of the offering or fix.
	 * @return the name
	 */
	String getName();

	/**
	 * Returns the id of the assembly that the offering or fix belongs to.
	 * @return the assembly id
	 */
	String getAssemblyId();

	/**
	 * Returns the version of the offering or fix.
	 * @return the version
	 */
	String getVersion();

	/**
	 * Returns the location of the offering or fix.
	 * @return the location
	 */
	String getLocation();

	/**
	 * Tells whether the offering or fix is resolved.
	 * @return true when it is resolved
	 */
	boolean isResolved();

	/**
	 * Returns the lists of problems that the offering or fix resolves.
	 * @return the lists of resolved problems
	 */
	List<IProblemsResolved> getProblemsResolvedList();

	/**
	 * Returns a property of the offering or fix.
	 * @param key the name of the property
	 * @return the value, or null when it is not set
	 */
	String getProperty(String key);
}
