/*
 * Holds one alert as a plain bean with a getter and setter per column; every field is null until
 * set, and no setter checks its argument.
 */
package com.dalvato.heartbeat.client.domain;

/**
 * One row of the alerts table. The timestamp is in epoch milliseconds.
 */
public class Alert
{
    private String id;

    /**
     * Alerts are looked up by this, such as REGISTER, HEARTBEAT or UPDATE, while value holds a
     * state such as YES, NO, LATER or NEW.
     */
    private String type;

    private String value;

    private String description;

    /**
     * Boxed, so it can stay null; unboxing it while unset throws NullPointerException.
     */
    private Long timestamp;

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(final String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(final Long timestamp)
    {
        this.timestamp = timestamp;
    }
}
