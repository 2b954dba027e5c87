package com.zenribex.surroundscm.cli;

public abstract class SSCMCLIParam
{

   /** The name of the command-line parameter. */
   protected String m_strParamName;

   /** The command-line switch (e.g. "-u"). */
   protected String m_strParam;

   /** Indicates the parameter is required. */
   protected boolean m_fIsRequired;

   /** Indicates that this param has data set. */
   protected boolean m_fIsSet;

   /**
    * Constructor.
    * 
    * @param paramName The name of the command-line parameter
    * @param param The command-line switch (e.g. "-u")
    * @param required Whether this parameter is required.
    */
   public SSCMCLIParam(String paramName, String param, boolean required)
   {
      m_strParamName = paramName;
      m_strParam = param;
      m_fIsRequired = required;

      m_fIsSet = false;
   }

   /**
    * Returns the name of the command-line parameter.
    */
   public String getParamName()
   {
      return m_strParamName;
   }

   /**
    * Returns the command-line switch (e.g. "-u").
    */
   public String getParam()
   {
      return m_strParam;
   }

   /**
    * Sets whether the parameter is required.
    * 
    * @param required Whether the parameter is required.
    */
   public void setRequired(boolean required)
   {
      m_fIsRequired = required;
   } 

   /**
    * Returns whether this parameter is required.
    * 
    * @return Whether the parameter is required.
    */
   public boolean isRequired()
   {
      return m_fIsRequired;
   }

   /**
    * Returns whether this parameter has had data set.
    * 
    * @return Whether this parameter has data set.
    */
   public boolean isSet()
   {
      return m_fIsSet;
   }

   /**
    * Sets data for the parameter.
    * 
    * @param data The data object.
    */
   public abstract void setData(Object data);

   /**
    * Returns the data in a format ready for the command line.
    */
   public abstract String getFormatted();

}
