package com.zenribex.surroundscm.cli;

public class SSCMCLIBoolParam extends SSCMCLIParam
{

   /**
    * The internal data member. In this case it is just boolean that gets set to true if the option is
    * specified.
    */
   protected boolean m_fData;

   /**
    * Constructor.
    *
    * @param paramName The name of the command-line parameter.
    * @param param The command-line switch (e.g. "-u")
    * @param required Whether this parameter is required.
    */
   public SSCMCLIBoolParam(String paramName, String param, boolean required)
   {
      super(paramName, param, required);
   }

   /**
    * Sets the data. In this case anything will set the m_fData boolean to true.
    * 
    * @param data Ignored; any value, including null, results in m_fData being true.
    */
   public void setData(Object data)
   {
      m_fData = true;
      m_fIsSet = true;
   }

   /**
    * Returns the data in a format ready for the command line: the param only if m_fData is true.
    * 
    * @return The formatted data.
    */
   public String getFormatted()
   {
      String formatted = null;
      
      if (isSet() && m_fData)
      {
         formatted = getParam();
      }

      return formatted;
   }

}
