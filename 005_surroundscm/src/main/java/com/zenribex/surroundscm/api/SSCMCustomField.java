package com.zenribex.surroundscm.api;

import java.util.Date;

/// Custom Field Structure
public class SSCMCustomField
{
	public SSCMAPI.eCustomFieldType	fieldType;
	public int	fieldID;
	public String	fieldName;
	public String	fieldCode;
	/// The text value of the field
	public String	fieldValue_Text;
	/// The integer value of the field
	public int	fieldValue_Int;
	/// The floating point value of the field
	public double	fieldValue_Float;
	/// The date and time value of the field
	public Date	fieldValue_DateTime;
	/// The boolean value of the field
	public boolean	fieldValue_Boolean;
	
	public String getValueAsText()
	{
		switch (fieldType)
		{
			case Text:
			case List:
			case SCMUser:
				return fieldValue_Text;
				
			case CheckBox:
				return (fieldValue_Boolean ? "Checked" : "Unchecked");
				
			case Float:
				return Double.toString(fieldValue_Float);
				
			case Integer:
				return Integer.toString(fieldValue_Int);
				
			case DateTime:
				return fieldValue_DateTime.toString();
		}
		
		return "Unknown";
	}
};
