// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.common.core.model;

public interface IFix extends IOfferingOrFix
{
}
