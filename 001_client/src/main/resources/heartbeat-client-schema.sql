-- The client's own tables, in the host platform's database.
CREATE TABLE alerts (
    id VARCHAR(36) NOT NULL PRIMARY KEY,
    type VARCHAR(32) NOT NULL,
    value VARCHAR(32),
    description VARCHAR(255),
    tstamp TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE heartbeatlog (
    id VARCHAR(36) NOT NULL PRIMARY KEY,
    abicloud_id VARCHAR(64),
    client_ip VARCHAR(64),
    physical_servers BIGINT,
    virtual_machines BIGINT,
    volumes BIGINT,
    virtual_datacenters BIGINT,
    virtual_appliances BIGINT,
    organizations BIGINT,
    total_virtual_cores_allocated BIGINT,
    total_virtual_cores_used BIGINT,
    total_virtual_cores BIGINT,
    total_virtual_memory_allocated BIGINT,
    total_virtual_memory_used BIGINT,
    total_virtual_memory BIGINT,
    total_volume_space_allocated BIGINT,
    total_volume_space_used BIGINT,
    total_volume_space BIGINT,
    virtual_images BIGINT,
    operating_system_name VARCHAR(255),
    operating_system_version VARCHAR(255),
    database_name VARCHAR(255),
    database_version VARCHAR(255),
    application_server_name VARCHAR(255),
    application_server_version VARCHAR(255),
    java_version VARCHAR(255),
    abicloud_version VARCHAR(255),
    abicloud_distribution VARCHAR(255),
    tstamp DATETIME(3) NOT NULL
);

CREATE TABLE register (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    company_name VARCHAR(255),
    company_industry VARCHAR(255),
    company_address VARCHAR(255),
    company_state VARCHAR(255),
    company_country_code VARCHAR(8),
    contact_name VARCHAR(255),
    contact_title VARCHAR(255),
    contact_email VARCHAR(255),
    contact_phone VARCHAR(64),
    company_size_revenue VARCHAR(64),
    company_size_employees VARCHAR(64),
    subscribe_development_news BOOLEAN,
    subscribe_commercial_news BOOLEAN,
    allow_commercial_contact BOOLEAN,
    creation_date DATETIME
);

-- The clients only update alerts by type, so both reminders exist from the start, already due.
INSERT INTO alerts(id, type, value, description, tstamp) VALUES (UUID(), 'HEARTBEAT', 'LATER', '', '2000-01-01 00:00:00');
INSERT INTO alerts(id, type, value, description, tstamp) VALUES (UUID(), 'REGISTER', 'LATER', '', '2000-01-01 00:00:00');
