package com.dalvato.heartbeat.client.dao.jdbc;

public class JdbcHeartbeatLogDAOPremium extends JdbcHeartbeatLogDAO
{

    @Override
    protected StringBuilder getSubQuery()
    {
        // The leading comma is required. VOLUMES becomes summed usedSize, zero when no rows.
        final StringBuilder subQuery = new StringBuilder();

        //premium version: sum of the used volume size
        subQuery.append(", IFNULL((SELECT SUM(usedSize) FROM volume_management),0) as VOLUMES ");

        return subQuery;
    }

}
