-- Stand-in for the host platform's tables that JdbcHeartbeatLogDAO.extractAbiCloudInformation
-- reads, with just the columns its query names. The platform owns and fills the real ones.
CREATE TABLE physicalmachine (
    idPhysicalMachine INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cpu BIGINT, cpuUsed BIGINT, realcpu BIGINT,
    ram BIGINT, ramUsed BIGINT, realram BIGINT,
    hd BIGINT, hdUsed BIGINT, realStorage BIGINT
);
CREATE TABLE virtualmachine (idVM INT NOT NULL AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE virtualdatacenter (idVirtualDatacenter INT NOT NULL AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE virtualapp (idVirtualApp INT NOT NULL AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE enterprise (idEnterprise INT NOT NULL AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE virtualimage (
    idImage INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    DELETED TINYINT(1) NOT NULL DEFAULT 0
);
CREATE TABLE volume_management (usedSize BIGINT);
