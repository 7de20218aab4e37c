/*
 * Carries a company's registration between the host, the client's local store and the server's
 * register service. Every field is an optional reference, null until set, and no setter checks or
 * trims its argument, so the company, contact and size fields take any text.
 */
package com.dalvato.heartbeat.shared.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A company's registration. JAXB binds it through its getter and setter pairs, as HeartbeatDTO.
 */
@XmlRootElement
public class RegisterDTO implements Serializable
{
    /**
     * Null on a registration not yet saved; the server assigns it, and a registration that holds
     * one is sent as an update rather than a new save.
     */
    private String id;

    private String companyName;

    private String companyIndustry;

    private String companyAddress;

    private String companyState;

    /**
     * Free text; the tests pass a two-letter code such as ES, but nothing here checks its form.
     */
    private String companyCountryCode;

    private String contactName;

    private String contactTitle;

    private String contactEmail;

    private String contactPhone;

    /**
     * Both sizes are kept as text, so whatever the caller puts in passes through unparsed.
     */
    private String companySizeRevenue;

    private String companySizeEmployees;

    /**
     * The three flags are boxed, so each can be null when unset; code that unboxes one, as the
     * tests' assertTrue does, then throws NullPointerException.
     */
    private Boolean subscribeDevelopmentNews;

    private Boolean subscribeCommercialNews;

    private Boolean allowCommercialContact;

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(final String companyName)
    {
        this.companyName = companyName;
    }

    public String getCompanyIndustry()
    {
        return companyIndustry;
    }

    public void setCompanyIndustry(final String companyIndustry)
    {
        this.companyIndustry = companyIndustry;
    }

    public String getCompanyAddress()
    {
        return companyAddress;
    }

    public void setCompanyAddress(final String companyAddress)
    {
        this.companyAddress = companyAddress;
    }

    public String getCompanyState()
    {
        return companyState;
    }

    public void setCompanyState(final String companyState)
    {
        this.companyState = companyState;
    }

    public String getCompanyCountryCode()
    {
        return companyCountryCode;
    }

    public void setCompanyCountryCode(final String companyCountryCode)
    {
        this.companyCountryCode = companyCountryCode;
    }

    public String getContactName()
    {
        return contactName;
    }

    public void setContactName(final String contactName)
    {
        this.contactName = contactName;
    }

    public String getContactTitle()
    {
        return contactTitle;
    }

    public void setContactTitle(final String contactTitle)
    {
        this.contactTitle = contactTitle;
    }

    public String getContactEmail()
    {
        return contactEmail;
    }

    public void setContactEmail(final String contactEmail)
    {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone()
    {
        return contactPhone;
    }

    public void setContactPhone(final String contactPhone)
    {
        this.contactPhone = contactPhone;
    }

    public String getCompanySizeRevenue()
    {
        return companySizeRevenue;
    }

    public void setCompanySizeRevenue(final String companySizeRevenue)
    {
        this.companySizeRevenue = companySizeRevenue;
    }

    public String getCompanySizeEmployees()
    {
        return companySizeEmployees;
    }

    public void setCompanySizeEmployees(final String companySizeEmployees)
    {
        this.companySizeEmployees = companySizeEmployees;
    }

    /**
     * Named get rather than is, as JavaBeans tooling expects for a boxed Boolean property.
     */
    public Boolean getSubscribeDevelopmentNews()
    {
        return subscribeDevelopmentNews;
    }

    public void setSubscribeDevelopmentNews(final Boolean subscribeDevelopmentNews)
    {
        this.subscribeDevelopmentNews = subscribeDevelopmentNews;
    }

    public Boolean getSubscribeCommercialNews()
    {
        return subscribeCommercialNews;
    }

    public void setSubscribeCommercialNews(final Boolean subscribeCommercialNews)
    {
        this.subscribeCommercialNews = subscribeCommercialNews;
    }

    public Boolean getAllowCommercialContact()
    {
        return allowCommercialContact;
    }

    /**
     * Independent of the two subscriptions; the tests set it true while commercial news is false.
     */
    public void setAllowCommercialContact(final Boolean allowCommercialContact)
    {
        this.allowCommercialContact = allowCommercialContact;
    }
}
