/*
 * Carries an SSCMCustomField array and a separate count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetCustomFieldsResult extends SSCMResult
{
	public SSCMCustomField[] customFields;
	public int numOfCustomFields;
}
