package com.dalvato.heartbeat.shared.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The heartbeat service's answer; data is the heartbeat as the service processed it.
 */
@XmlRootElement
public class HeartbeatResponse implements Serializable
{
    private HeartbeatDTO data;

    public HeartbeatDTO getData()
    {
        return data;
    }

    public void setData(final HeartbeatDTO data)
    {
        this.data = data;
    }
}
