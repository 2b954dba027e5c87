package com.zenribex.surroundscm.cli;

public class SSCMCLIStringParam extends SSCMCLIParam
{

   /**
    * The internal data member. In this case it is just a string.
    */
   protected String m_strData;

   /**
    * Constructor.
    *
    * @param paramName The name of the command-line parameter.
    * @param param The command-line switch (e.g. "-u")
    * @param required Whether this parameter is required.
    */
   public SSCMCLIStringParam(String paramName, String param, boolean required)
   {
      super(paramName, param, required);
   }

   /**
    * Sets the data.
    * 
    * @param data Data must be a String value.
    * @throws ClassCastException if data is not a String
    */
   public void setData(Object data)
   {
      m_strData = (String) data;
      m_fIsSet = true;
   }

   /**
    * Returns the data in a format ready for the command line: the param followed by the data.
    * 
    * @return The formatted data.
    */
   public String getFormatted()
   {
      String formatted = null;

      if (isSet())
      {
         formatted = getParam() + m_strData;
      }

      return formatted;
   }

}
