// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IStatus;

public interface IDependencyExtender
{
	/**
	 * Checks the offerings and fixes that an installation would result in.
	 * @param dependencyContext the installation to check
	 * @return the status of the check
	 */
	IStatus validate(IDependencyValidationContext dependencyContext);
}
