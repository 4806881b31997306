// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.common.core.model;

import java.util.List;

public interface IProblemsResolved
{
	/**
	 * Returns the problems of the list.
	 * @return the resolved problems
	 */
	List<IProblemResolved> getProblems();
}
