// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.common.core.model;

public interface IProblemResolved
{
	/**
	 * Returns the id of the problem.
	 * @return the id
	 */
	String getId();

	/**
	 * Returns the id of the problem as it is shown.
	 * @return the display id
	 */
	String getDisplayId();
}
