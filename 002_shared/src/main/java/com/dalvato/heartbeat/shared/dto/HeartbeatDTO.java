/*
 * Holds one heartbeat report as a mutable bean: identifiers, counts of deployment objects,
 * allocated, used and total capacity figures, names and versions of the software stack, and a
 * timestamp. @XmlRootElement lets JAXB read and write it as a root XML element through the
 * implicit no-argument constructor and the public get/set pairs, and Serializable lets it pass
 * through Java serialization. Every field is a String or a Long wrapper, so any of them may be
 * null, meaning not set, and no setter checks or converts its value. equals and hashCode read the
 * same fields with the same null handling, so objects that compare equal also hash alike.
 */
package com.dalvato.heartbeat.shared.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, JAXB derives the root element name from the class name, so renaming the
 * class changes the XML that is produced and expected.
 */
@XmlRootElement
public class HeartbeatDTO implements Serializable
{
    // /////KEY IIA ENTERPRISE DTO

    private String id;

    /**
     * Kept apart from id, and both take part in equality, so two reports with the same id but a
     * different value here are not equal; String.equals compares them exactly, case included.
     */
    private String abiCloudId;

    /**
     * Held as plain text with no parsing or format check, so two spellings of the same address
     * compare as different values.
     */
    private String clientIP;

    // /////KEY Deployment Facts DTO
    private Long physicalServers;

    /**
     * Counts are boxed Longs, so null (not reported) and 0L are different values to equals, even
     * though both add 0 to hashCode.
     */
    private Long virtualMachines;

    private Long volumes;

    private Long virtualDataCenters;

    private Long virtualAppliances;

    private Long organizations;

    // /////KEY Virtual Hardware DTO
    private Long virtualCores;

    /**
     * Allocated, used and total figures are stored side by side, but nothing here ties them
     * together; used may exceed allocated, or allocated may exceed total, without complaint.
     */
    private Long totalVirtualCoresAllocated;

    private Long totalVirtualCoresUsed;

    private Long totalVirtualCores;

    private Long totalVirtualMemoryAllocated;

    private Long totalVirtualMemoryUsed;

    private Long totalVirtualMemory;

    private Long totalVolumeSpaceAllocated;

    private Long totalVolumeSpaceUsed;

    private Long totalVolumeSpace;

    private Long totalVirtualImages;

    /**
     * The name and version fields are free text compared exactly, so "1.6" and "1.6.0" count as
     * different reports.
     */
    private String operatingSystemName;

    private String operatingSystemVersion;

    private String databaseName;

    private String databaseVersion;

    private String applicationServerName;

    private String applicationServerVersion;

    private String javaVersion;

    private String abicloudVersion;

    private String abicloudDistribution;

    /**
     * The timestamp, like totalVirtualCores, totalVirtualMemory and totalVolumeSpace, is left out
     * of both hashCode and equals. Two heartbeats that differ only in these are therefore equal,
     * and a hash-based collection keeps just one of them.
     */
    private Long timestamp;

    public String getId()
    {
        return id;
    }

    /**
     * Changing id, or any other field that hashCode reads, on an object already held in a HashSet
     * or used as a HashMap key leaves it filed under its old hash, so lookups stop finding it
     * until it is removed and added again.
     */
    public void setId(final String id)
    {
        this.id = id;
    }

    public String getAbiCloudId()
    {
        return abiCloudId;
    }

    public void setAbiCloudId(final String abiCloudId)
    {
        this.abiCloudId = abiCloudId;
    }

    public String getClientIP()
    {
        return clientIP;
    }

    public void setClientIP(final String clientIP)
    {
        this.clientIP = clientIP;
    }

    public Long getPhysicalServers()
    {
        return physicalServers;
    }

    public void setPhysicalServers(final Long physicalServers)
    {
        this.physicalServers = physicalServers;
    }

    public Long getVirtualMachines()
    {
        return virtualMachines;
    }

    public void setVirtualMachines(final Long virtualMachines)
    {
        this.virtualMachines = virtualMachines;
    }

    public Long getVolumes()
    {
        return volumes;
    }

    public void setVolumes(final Long volumes)
    {
        this.volumes = volumes;
    }

    public Long getVirtualDataCenters()
    {
        return virtualDataCenters;
    }

    public void setVirtualDataCenters(final Long virtualDataCenters)
    {
        this.virtualDataCenters = virtualDataCenters;
    }

    public Long getVirtualAppliances()
    {
        return virtualAppliances;
    }

    public void setVirtualAppliances(final Long virtualAppliances)
    {
        this.virtualAppliances = virtualAppliances;
    }

    public Long getOrganizations()
    {
        return organizations;
    }

    public void setOrganizations(final Long organizations)
    {
        this.organizations = organizations;
    }

    public Long getVirtualCores()
    {
        return virtualCores;
    }

    public void setVirtualCores(final Long virtualCores)
    {
        this.virtualCores = virtualCores;
    }

    public Long getTotalVirtualCoresAllocated()
    {
        return totalVirtualCoresAllocated;
    }

    public void setTotalVirtualCoresAllocated(final Long totalVirtualCoresAllocated)
    {
        this.totalVirtualCoresAllocated = totalVirtualCoresAllocated;
    }

    public Long getTotalVirtualCoresUsed()
    {
        return totalVirtualCoresUsed;
    }

    public void setTotalVirtualCoresUsed(final Long totalVirtualCoresUsed)
    {
        this.totalVirtualCoresUsed = totalVirtualCoresUsed;
    }

    public Long getTotalVirtualCores()
    {
        return totalVirtualCores;
    }

    public void setTotalVirtualCores(final Long totalVirtualCores)
    {
        this.totalVirtualCores = totalVirtualCores;
    }

    public Long getTotalVirtualMemoryAllocated()
    {
        return totalVirtualMemoryAllocated;
    }

    public void setTotalVirtualMemoryAllocated(final Long totalVirtualMemoryAllocated)
    {
        this.totalVirtualMemoryAllocated = totalVirtualMemoryAllocated;
    }

    public Long getTotalVirtualMemoryUsed()
    {
        return totalVirtualMemoryUsed;
    }

    public void setTotalVirtualMemoryUsed(final Long totalVirtualMemoryUsed)
    {
        this.totalVirtualMemoryUsed = totalVirtualMemoryUsed;
    }

    public Long getTotalVirtualMemory()
    {
        return totalVirtualMemory;
    }

    public void setTotalVirtualMemory(final Long totalVirtualMemory)
    {
        this.totalVirtualMemory = totalVirtualMemory;
    }

    public Long getTotalVolumeSpaceAllocated()
    {
        return totalVolumeSpaceAllocated;
    }

    public void setTotalVolumeSpaceAllocated(final Long totalVolumeSpaceAllocated)
    {
        this.totalVolumeSpaceAllocated = totalVolumeSpaceAllocated;
    }

    public Long getTotalVolumeSpaceUsed()
    {
        return totalVolumeSpaceUsed;
    }

    public void setTotalVolumeSpaceUsed(final Long totalVolumeSpaceUsed)
    {
        this.totalVolumeSpaceUsed = totalVolumeSpaceUsed;
    }

    public Long getTotalVolumeSpace()
    {
        return totalVolumeSpace;
    }

    public void setTotalVolumeSpace(final Long totalVolumeSpace)
    {
        this.totalVolumeSpace = totalVolumeSpace;
    }

    public Long getTotalVirtualImages()
    {
        return totalVirtualImages;
    }

    public void setTotalVirtualImages(final Long totalVirtualImages)
    {
        this.totalVirtualImages = totalVirtualImages;
    }

    public String getOperatingSystemName()
    {
        return operatingSystemName;
    }

    public void setOperatingSystemName(final String operatingSystemName)
    {
        this.operatingSystemName = operatingSystemName;
    }

    public String getOperatingSystemVersion()
    {
        return operatingSystemVersion;
    }

    public void setOperatingSystemVersion(final String operatingSystemVersion)
    {
        this.operatingSystemVersion = operatingSystemVersion;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public void setDatabaseName(final String databaseName)
    {
        this.databaseName = databaseName;
    }

    public String getDatabaseVersion()
    {
        return databaseVersion;
    }

    public void setDatabaseVersion(final String databaseVersion)
    {
        this.databaseVersion = databaseVersion;
    }

    public String getApplicationServerName()
    {
        return applicationServerName;
    }

    public void setApplicationServerName(final String applicationServerName)
    {
        this.applicationServerName = applicationServerName;
    }

    public String getApplicationServerVersion()
    {
        return applicationServerVersion;
    }

    public void setApplicationServerVersion(final String applicationServerVersion)
    {
        this.applicationServerVersion = applicationServerVersion;
    }

    public String getJavaVersion()
    {
        return javaVersion;
    }

    public void setJavaVersion(final String javaVersion)
    {
        this.javaVersion = javaVersion;
    }

    /**
     * JAXB and bean tools take the property name from this getter and its setter, so the property
     * is abicloudVersion, with a lower-case c, whatever the parameter below is called.
     */
    public String getAbicloudVersion()
    {
        return abicloudVersion;
    }

    /**
     * The parameter is spelled with a capital C, so it does not shadow the field, and the plain
     * assignment without this. still writes the field.
     */
    public void setAbicloudVersion(final String abiCloudVersion)
    {
        abicloudVersion = abiCloudVersion;
    }

    public String getAbicloudDistribution()
    {
        return abicloudDistribution;
    }

    /**
     * Same pattern as setAbicloudVersion: the parameter's differing case keeps the bare field name
     * pointing at the field.
     */
    public void setAbicloudDistribution(final String abiCloudDistribution)
    {
        abicloudDistribution = abiCloudDistribution;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    /**
     * Because hashCode never reads the timestamp, setting it leaves an instance's hash unchanged,
     * so it can be restamped while held in a hash-based collection.
     */
    public void setTimestamp(final Long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Folds the 26 compared fields into one int, one field per step, each step multiplying the
     * running value by 31 and adding that field's hash. Any field added to equals must be added
     * here as well, or equal objects could hash apart.
     */
    @Override
    public int hashCode()
    {
        // Multiplying by an odd prime before each addition makes the result depend on field order,
        // so two reports that merely swap values between fields usually hash differently.
        final int prime = 31;
        int result = 1;
        // A null field adds 0. Example: with only abiCloudId set to "a", whose String hash is 97,
        // this step gives 31 * 1 + 97 = 128, and each of the 25 later null fields then multiplies
        // the result by 31 and adds nothing.
        result = prime * result + (abiCloudId == null ? 0 : abiCloudId.hashCode());
        result = prime * result + (abicloudVersion == null ? 0 : abicloudVersion.hashCode());
        result = prime * result + (abicloudDistribution == null ? 0 : abicloudDistribution.hashCode());
        result = prime * result + (applicationServerName == null ? 0 : applicationServerName.hashCode());
        result = prime * result + (applicationServerVersion == null ? 0 : applicationServerVersion.hashCode());
        result = prime * result + (clientIP == null ? 0 : clientIP.hashCode());
        result = prime * result + (databaseName == null ? 0 : databaseName.hashCode());
        result = prime * result + (databaseVersion == null ? 0 : databaseVersion.hashCode());
        result = prime * result + (id == null ? 0 : id.hashCode());
        result = prime * result + (javaVersion == null ? 0 : javaVersion.hashCode());
        result = prime * result + (operatingSystemName == null ? 0 : operatingSystemName.hashCode());
        result = prime * result + (operatingSystemVersion == null ? 0 : operatingSystemVersion.hashCode());
        // Long.hashCode is (int)(value ^ (value >>> 32)), so 0L adds 0 exactly as null does;
        // equals still tells those two cases apart.
        result = prime * result + (organizations == null ? 0 : organizations.hashCode());
        result = prime * result + (physicalServers == null ? 0 : physicalServers.hashCode());
        result = prime * result + (totalVirtualCoresAllocated == null ? 0 : totalVirtualCoresAllocated.hashCode());
        result = prime * result + (totalVirtualCoresUsed == null ? 0 : totalVirtualCoresUsed.hashCode());
        result = prime * result + (totalVirtualImages == null ? 0 : totalVirtualImages.hashCode());
        result = prime * result + (totalVirtualMemoryAllocated == null ? 0 : totalVirtualMemoryAllocated.hashCode());
        result = prime * result + (totalVirtualMemoryUsed == null ? 0 : totalVirtualMemoryUsed.hashCode());
        result = prime * result + (totalVolumeSpaceAllocated == null ? 0 : totalVolumeSpaceAllocated.hashCode());
        result = prime * result + (totalVolumeSpaceUsed == null ? 0 : totalVolumeSpaceUsed.hashCode());
        result = prime * result + (virtualAppliances == null ? 0 : virtualAppliances.hashCode());
        result = prime * result + (virtualCores == null ? 0 : virtualCores.hashCode());
        result = prime * result + (virtualDataCenters == null ? 0 : virtualDataCenters.hashCode());
        // Moving a line to another place in this chain changes every hash produced, but hash and
        // equality stay consistent as long as both methods still read the same set of fields.
        result = prime * result + (virtualMachines == null ? 0 : virtualMachines.hashCode());
        result = prime * result + (volumes == null ? 0 : volumes.hashCode());
        // Int arithmetic wraps silently on overflow, so large or negative results are normal and
        // carry no meaning beyond bucket placement.
        return result;
    }

    /**
     * Compares the fields one at a time in the same order as hashCode and returns false at the
     * first mismatch, so later fields are not examined once an earlier one differs.
     */
    @Override
    public boolean equals(final Object obj)
    {
        // Comparing an instance with itself returns true at once, without reading any field.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires exactly the same runtime class rather than using instanceof, so an instance of
        // a subclass never equals a plain HeartbeatDTO; this keeps a.equals(b) and b.equals(a) in
        // agreement.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        // The cast cannot fail, because the class check above has already passed.
        final HeartbeatDTO other = (HeartbeatDTO) obj;
        // Every block follows one rule: if this side is null, the other side must also be null; if
        // not, String.equals or Long.equals decides, and both return false when given null.
        if (abiCloudId == null)
        {
            if (other.abiCloudId != null)
            {
                return false;
            }
        }
        else if (!abiCloudId.equals(other.abiCloudId))
        {
            return false;
        }
        if (abicloudVersion == null)
        {
            if (other.abicloudVersion != null)
            {
                return false;
            }
        }
        else if (!abicloudVersion.equals(other.abicloudVersion))
        {
            return false;
        }
        if (abicloudDistribution == null)
        {
            if (other.abicloudDistribution != null)
            {
                return false;
            }
        }
        else if (!abicloudDistribution.equals(other.abicloudDistribution))
        {
            return false;
        }
        if (applicationServerName == null)
        {
            if (other.applicationServerName != null)
            {
                return false;
            }
        }
        else if (!applicationServerName.equals(other.applicationServerName))
        {
            return false;
        }
        if (applicationServerVersion == null)
        {
            if (other.applicationServerVersion != null)
            {
                return false;
            }
        }
        else if (!applicationServerVersion.equals(other.applicationServerVersion))
        {
            return false;
        }
        if (clientIP == null)
        {
            if (other.clientIP != null)
            {
                return false;
            }
        }
        else if (!clientIP.equals(other.clientIP))
        {
            return false;
        }
        if (databaseName == null)
        {
            if (other.databaseName != null)
            {
                return false;
            }
        }
        else if (!databaseName.equals(other.databaseName))
        {
            return false;
        }
        if (databaseVersion == null)
        {
            if (other.databaseVersion != null)
            {
                return false;
            }
        }
        else if (!databaseVersion.equals(other.databaseVersion))
        {
            return false;
        }
        if (id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        }
        else if (!id.equals(other.id))
        {
            return false;
        }
        if (javaVersion == null)
        {
            if (other.javaVersion != null)
            {
                return false;
            }
        }
        else if (!javaVersion.equals(other.javaVersion))
        {
            return false;
        }
        if (operatingSystemName == null)
        {
            if (other.operatingSystemName != null)
            {
                return false;
            }
        }
        else if (!operatingSystemName.equals(other.operatingSystemName))
        {
            return false;
        }
        if (operatingSystemVersion == null)
        {
            if (other.operatingSystemVersion != null)
            {
                return false;
            }
        }
        else if (!operatingSystemVersion.equals(other.operatingSystemVersion))
        {
            return false;
        }
        // Long.equals compares the numeric values, not the box objects, so two separately boxed
        // copies of 1000L match even though == on them could be false.
        if (organizations == null)
        {
            if (other.organizations != null)
            {
                return false;
            }
        }
        else if (!organizations.equals(other.organizations))
        {
            return false;
        }
        if (physicalServers == null)
        {
            if (other.physicalServers != null)
            {
                return false;
            }
        }
        else if (!physicalServers.equals(other.physicalServers))
        {
            return false;
        }
        if (totalVirtualCoresAllocated == null)
        {
            if (other.totalVirtualCoresAllocated != null)
            {
                return false;
            }
        }
        else if (!totalVirtualCoresAllocated.equals(other.totalVirtualCoresAllocated))
        {
            return false;
        }
        if (totalVirtualCoresUsed == null)
        {
            if (other.totalVirtualCoresUsed != null)
            {
                return false;
            }
        }
        else if (!totalVirtualCoresUsed.equals(other.totalVirtualCoresUsed))
        {
            return false;
        }
        if (totalVirtualImages == null)
        {
            if (other.totalVirtualImages != null)
            {
                return false;
            }
        }
        else if (!totalVirtualImages.equals(other.totalVirtualImages))
        {
            return false;
        }
        if (totalVirtualMemoryAllocated == null)
        {
            if (other.totalVirtualMemoryAllocated != null)
            {
                return false;
            }
        }
        else if (!totalVirtualMemoryAllocated.equals(other.totalVirtualMemoryAllocated))
        {
            return false;
        }
        if (totalVirtualMemoryUsed == null)
        {
            if (other.totalVirtualMemoryUsed != null)
            {
                return false;
            }
        }
        else if (!totalVirtualMemoryUsed.equals(other.totalVirtualMemoryUsed))
        {
            return false;
        }
        if (totalVolumeSpaceAllocated == null)
        {
            if (other.totalVolumeSpaceAllocated != null)
            {
                return false;
            }
        }
        else if (!totalVolumeSpaceAllocated.equals(other.totalVolumeSpaceAllocated))
        {
            return false;
        }
        if (totalVolumeSpaceUsed == null)
        {
            if (other.totalVolumeSpaceUsed != null)
            {
                return false;
            }
        }
        else if (!totalVolumeSpaceUsed.equals(other.totalVolumeSpaceUsed))
        {
            return false;
        }
        if (virtualAppliances == null)
        {
            if (other.virtualAppliances != null)
            {
                return false;
            }
        }
        else if (!virtualAppliances.equals(other.virtualAppliances))
        {
            return false;
        }
        if (virtualCores == null)
        {
            if (other.virtualCores != null)
            {
                return false;
            }
        }
        else if (!virtualCores.equals(other.virtualCores))
        {
            return false;
        }
        if (virtualDataCenters == null)
        {
            if (other.virtualDataCenters != null)
            {
                return false;
            }
        }
        else if (!virtualDataCenters.equals(other.virtualDataCenters))
        {
            return false;
        }
        if (virtualMachines == null)
        {
            if (other.virtualMachines != null)
            {
                return false;
            }
        }
        else if (!virtualMachines.equals(other.virtualMachines))
        {
            return false;
        }
        // Last compared field: a mismatch here still returns false, and only an object that passed
        // all earlier blocks reaches it.
        if (volumes == null)
        {
            if (other.volumes != null)
            {
                return false;
            }
        }
        else if (!volumes.equals(other.volumes))
        {
            return false;
        }
        // Reaching this line means all 26 compared fields matched. The timestamp and the three
        // uncompared totals may still differ.
        return true;
    }
}
