package com.dalvato.heartbeat.client.services.impl;

import com.dalvato.heartbeat.client.dao.AlertDAO;
import com.dalvato.heartbeat.client.dao.HeartbeatLogDAO;
import com.dalvato.heartbeat.client.domain.Alert;
import com.dalvato.heartbeat.client.services.HeartbeatClient;
import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.dto.HeartbeatResponse;
import com.dalvato.heartbeat.shared.exceptions.HeartbeatException;
import com.dalvato.heartbeat.shared.services.DataAccessException;
import com.dalvato.heartbeat.shared.services.HeartbeatService;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * Heartbeat consent is kept as one alert of type HEARTBEAT whose value is YES, NO or LATER; only
 * storing YES starts the scheduler.
 */
public class HeartbeatClientImpl implements HeartbeatClient
{

   /** The Constant log. */
   private final static Logger log = LoggerFactory.getLogger(HeartbeatClientImpl.class);

   /** The scheduler factory bean. */
   @Autowired
   private SchedulerFactoryBean schedulerFactoryBean;

   /** The heartbeat stub. */
   @Resource(name = "heartbeatServiceStub")
   private HeartbeatService heartbeatServiceStub;

   /** The heartbeat dao. */
   @Resource(name = "jdbcHeartbeatLogDAO")
   private HeartbeatLogDAO heartbeatLogDAO;

   /** The alert dao. */
   @Autowired
   private AlertDAO alertDAO;

   /** The reminder timeout. */
   private Long reminderTimeout;

   /**
    * Sets the heartbeat dao.
    * 
    * @param heartbeatDAO the new heartbeat dao
    */
   public void setHeartbeatDAO(final HeartbeatLogDAO heartbeatDAO)
   {
      this.heartbeatLogDAO = heartbeatDAO;
   }

   /**
    * Sets the reminder timeout.
    * 
    * @param reminderTimeout the new reminder timeout
    */
   public void setReminderTimeout(final Long reminderTimeout)
   {
      this.reminderTimeout = reminderTimeout;
   }

   @Override
   public Boolean isConfigured()
   {
      Alert heartbeatAlert = alertDAO.findAlertByType("HEARTBEAT");
      // A missing alert means not configured, so the answer before any choice is false.
      return heartbeatAlert != null && heartbeatAlert.getValue().equals("YES");
   }

   @Override
   public Boolean isConfigurationTimeout()
   {
      try
      {
         final Alert configurationReminderAlert = alertDAO.findAlertByType("HEARTBEAT");
         // && binds tighter than ||, so a missing alert always counts as timed out, and an
         // existing one only when it is LATER and past its deadline. setStatusLater stores now plus
         // reminderTimeout, so a 1000 ms timeout chosen at T turns true after T+1000.
         return (configurationReminderAlert == null
            || configurationReminderAlert.getValue().equals("LATER") && Calendar
            .getInstance().getTimeInMillis() > configurationReminderAlert.getTimestamp());
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         // Only the message is carried into the rethrown exception; the stack trace is kept only
         // in this log entry.
         throw new DataAccessException(e.getMessage());
      }
   }

   @Override
   public void setStatusNo()
   {
      try
      {
         Calendar cal = Calendar.getInstance();
         Alert alert = new Alert();
         alert.setType("HEARTBEAT");
         alert.setValue("NO");
         alert.setDescription("");
         alert.setTimestamp(cal.getTimeInMillis());
         alertDAO.update(alert);
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }
   }

   @Override
   public void setStatusLater()
   {
      try
      {
         Calendar cal = Calendar.getInstance();
         Alert alert = new Alert();
         alert.setType("HEARTBEAT");
         alert.setValue("LATER");
         alert.setDescription("");
         // The stored timestamp lies reminderTimeout in the future; a null reminderTimeout fails
         // on unboxing and is rethrown as DataAccessException.
         alert.setTimestamp(cal.getTimeInMillis() + reminderTimeout);
         alertDAO.update(alert);
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }
   }

   @Override
   public HeartbeatDTO getLast()
   {
      try
      {
         // An empty log has no first element; that case becomes null, so callers must check for
         // null.
         return getLast(1).get(0);
      }
      catch (IndexOutOfBoundsException e)
      {
         log.error(e.getMessage(), e);
         return null;
      }
   }

   @Override
   public List<HeartbeatDTO> getLast(final Integer rows)
   {
      try
      {
         return heartbeatLogDAO.list(rows);
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }

   }

   /**
    * Send Heartbeat data to heartbeat Service and dump into local DB. This method will be
    * scheduled and executed regularly.
    * 
    * @throws HeartbeatException the heartbeat exception
    * @return the heartbeat response
    */
   @Override
   public HeartbeatResponse send() throws HeartbeatException
   {
      try
      {
         HeartbeatDTO request = heartbeatLogDAO.extractAbiCloudInformation();
         // Order matters: nothing is saved when extraction or the remote call fails, and only the
         // response data is stored locally.
         HeartbeatResponse response = heartbeatServiceStub.execute(request);
         heartbeatLogDAO.save(response.getData());
         return response;
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         // Every failure, including a HeartbeatException from the stub, leaves as
         // DataAccessException, which HeartbeatJob then reports as a failed run.
         throw new DataAccessException(e.getMessage());
      }
   }

   @Override
   public void setStatusYes()
   {
      try
      {
         Calendar cal = Calendar.getInstance();
         Alert alert = new Alert();
         alert.setType("HEARTBEAT");
         alert.setValue("YES");
         alert.setDescription("");
         alert.setTimestamp(cal.getTimeInMillis());
         alertDAO.update(alert);
         // The scheduler starts only after the YES alert is stored; if the update throws, it stays
         // stopped.
         startHeartbeat();
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }
   }

   /**
    * Start heartbeat scheduler.
    */
   public void startHeartbeat()
   {
      schedulerFactoryBean.start();
   }

   /**
    * Stop heartbeat scheduler.
    */
   @Override
   public void stopHeartbeat()
   {
      schedulerFactoryBean.stop();
   }

}
