/*
 * Holds a version string and a nested resources bean with six string fields. Both levels implement
 * Serializable so the whole tree can be serialized together. There is no toString or equals, so
 * instances compare by identity.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

public class StaticResourceInfoPOJO implements Serializable
{
  private String version;
  private ResourcesBean resources;

  public ResourcesBean getResources()
  {
    return resources;
  }

  public String getVersion()
  {
    return version;
  }

  public void setResources(ResourcesBean resources)
  {
    this.resources = resources;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  /**
   * Static nested, so it needs no outer StaticResourceInfoPOJO and can be built or deserialized on
   * its own.
   */
  public static class ResourcesBean implements Serializable
  {
    private String helpUrl;
    /**
     * Unlike the fields ending in Url, the names here do not say what form the string takes; the
     * class stores whatever text it is given.
     */
    private String serviceQRCode;
    private String guaranteeAgreement;
    private String registrationAgreementUrl;
    private String userPrivacyAgreement;
    /**
     * Each of the six fields stays null until its setter is called; no getter fills in a default.
     */
    private String rechargeAgreementUrl;

    /**
     * Returns the stored string unchanged, null included.
     */
    public String getGuaranteeAgreement()
    {
      return guaranteeAgreement;
    }

    public String getHelpUrl()
    {
      return helpUrl;
    }

    public String getRechargeAgreementUrl()
    {
      return rechargeAgreementUrl;
    }

    public String getRegistrationAgreementUrl()
    {
      return registrationAgreementUrl;
    }

    public String getServiceQRCode()
    {
      return serviceQRCode;
    }

    public String getUserPrivacyAgreement()
    {
      return userPrivacyAgreement;
    }

    public void setGuaranteeAgreement(String guaranteeAgreement)
    {
      this.guaranteeAgreement = guaranteeAgreement;
    }

    public void setHelpUrl(String helpUrl)
    {
      this.helpUrl = helpUrl;
    }

    public void setRechargeAgreementUrl(String rechargeAgreementUrl)
    {
      this.rechargeAgreementUrl = rechargeAgreementUrl;
    }

    public void setRegistrationAgreementUrl(String registrationAgreementUrl)
    {
      this.registrationAgreementUrl = registrationAgreementUrl;
    }

    public void setServiceQRCode(String serviceQRCode)
    {
      this.serviceQRCode = serviceQRCode;
    }

    public void setUserPrivacyAgreement(String userPrivacyAgreement)
    {
      this.userPrivacyAgreement = userPrivacyAgreement;
    }
  }
}
