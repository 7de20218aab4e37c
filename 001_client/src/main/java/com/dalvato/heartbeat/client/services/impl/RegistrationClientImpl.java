/*
 * Records the user's registration choice as a REGISTER alert and pushes registration data to the
 * remote register service, keeping a local copy through registerDAO. setStatusNo, setStatusLater
 * and the private setStatusYes each pass a fresh REGISTER alert with value NO, LATER or YES to
 * alertDAO.update. isRegistrationReminderTimeout reads that alert back to decide whether to remind
 * again. send saves or updates both remotely and locally, then marks the alert YES. Alert failures
 * are logged and rethrown as DataAccessException.
 */
package com.dalvato.heartbeat.client.services.impl;

import com.dalvato.heartbeat.client.dao.AlertDAO;
import com.dalvato.heartbeat.client.dao.RegisterDAO;
import com.dalvato.heartbeat.client.dao.jdbc.JdbcRegisterDAO;
import com.dalvato.heartbeat.client.domain.Alert;
import com.dalvato.heartbeat.client.services.RegistrationClient;
import com.dalvato.heartbeat.shared.dto.RegisterDTO;
import com.dalvato.heartbeat.shared.dto.RegisterResponse;
import com.dalvato.heartbeat.shared.exceptions.RegisterException;
import com.dalvato.heartbeat.shared.services.DataAccessException;
import com.dalvato.heartbeat.shared.services.RegisterService;

import java.util.Calendar;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RegistrationClientImpl implements RegistrationClient
{
   /** The Constant log. */
   private final static Logger log = LoggerFactory.getLogger(JdbcRegisterDAO.class);

   /** The register stub. */
   @Resource(name = "registerServiceStub")
   private RegisterService registerServiceStub;

   /** The register dao. */
   @Autowired
   private RegisterDAO registerDAO;

   /** The alert dao. */
   @Autowired
   private AlertDAO alertDAO;

   /** The reminder timeout. */
   private Long reminderTimeout;

   /**
    * Sets the reminder timeout.
    * 
    * @param reminderTimeout the new reminder timeout
    */
   public void setReminderTimeout(final Long reminderTimeout)
   {
      // Milliseconds that setStatusLater adds to the current time to form the reminder deadline;
      // it must be set before that call, since a null value fails unboxing and surfaces as
      // DataAccessException.
      this.reminderTimeout = reminderTimeout;
   }

   @Override
   public void setStatusNo()
   {
      try
      {
         Calendar cal = Calendar.getInstance();
         Alert alert = new Alert();
         alert.setType("REGISTER");
         alert.setValue("NO");
         alert.setDescription("");
         // NO and YES store the moment of the choice; only a LATER timestamp is read as a deadline
         // by isRegistrationReminderTimeout, so a NO or YES alert never counts as timed out.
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
         alert.setType("REGISTER");
         alert.setValue("LATER");
         alert.setDescription("");
         alert.setTimestamp(cal.getTimeInMillis() + reminderTimeout);
         alertDAO.update(alert);
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }
   }

   /**
    * Sets the status yes.
    */
   private void setStatusYes()
   {
      try
      {
         Calendar cal = Calendar.getInstance();
         Alert alert = new Alert();
         alert.setType("REGISTER");
         alert.setValue("YES");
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
   public Boolean isRegistrationReminderTimeout()
   {
      try
      {
         log.debug("rt " + reminderTimeout);

         final Alert registerAlert = alertDAO.findAlertByType("REGISTER");
         // A missing alert always counts as timed out. With a 1000 ms timeout and LATER chosen at
         // T, the stored deadline T+1000 is passed after T+1000.
         return registerAlert == null
            || (registerAlert.getValue().equals("LATER") && Calendar.getInstance()
               .getTimeInMillis() > registerAlert.getTimestamp());
      }
      catch (Exception e)
      {
         log.error(e.getMessage(), e);
         throw new DataAccessException(e.getMessage());
      }
   }

   @Override
   public RegisterResponse send(final RegisterDTO request) throws RegisterException
   {
      // A null id means nothing is registered yet: the remote save handles it, and the DTO it
      // returns, not the request, is what is stored locally.
      if (request.getId() == null)
      {
         RegisterDTO dto = registerServiceStub.save(request);
         registerDAO.save(dto);
      }
      else
      {
         RegisterDTO dto = registerServiceStub.update(request);
         registerDAO.update(dto);
      }

      // Reached only when both the remote call and the local write succeed; those calls sit
      // outside any try, so their exceptions propagate unwrapped and the alert keeps its previous
      // value.
      setStatusYes();
      // The caller gets a freshly constructed RegisterResponse, not anything taken from the remote
      // reply.
      return new RegisterResponse();
   }

   @Override
   public RegisterDTO getData()
   {
      try
      {
         return registerDAO.find();
      }
      catch (Exception e)
      {
         // Any read failure is logged as a warning and returned as null, so callers must treat
         // null as no usable registration data.
         log.warn(e.getMessage(), e);
         return null;
      }
   }

   /**
    * Sets the register stub.
    * 
    * @param registerStub the new register stub
    */
   public void setRegisterStub(final RegisterService registerStub)
   {
      this.registerServiceStub = registerStub;
   }

   /**
    * Sets the register dao.
    * 
    * @param registerDAO the new register dao
    */
   public void setRegisterDAO(final RegisterDAO registerDAO)
   {
      this.registerDAO = registerDAO;
   }

   /**
    * Sets the alert dao.
    * 
    * @param alertDAO the new alert dao
    */
   public void setAlertDAO(final AlertDAO alertDAO)
   {
      this.alertDAO = alertDAO;
   }

}
