/*
 * Holds twelve independent parameters. Eight strings stay null until set, and four boolean flags
 * default to false. Every accessor stores or returns its value as given, with no validation and no
 * link between fields, so setters can be called in any order and any subset of them can be left
 * unset.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class TimeReservationCallListParamTO {

   private String domains;
   private String caseType;
   private String area;
   private String accessibility;
   private String contactLanguage;
   /**
    * Typed as String, not boolean, so unlike the four flags below it can stay null when never set,
    * and it accepts any text.
    */
   private String locked;
   /**
    * These two bounds are stored exactly as passed. The setters neither parse them as numbers nor
    * compare them, so a minimum above the maximum is accepted here.
    */
   private String vcalAttemptMin;
   private String vcalAttemptMax;
   /**
    * The four primitive flags start as false. An instance built without calling their setters
    * therefore reports every flag as off rather than unset.
    */
   private boolean initiallyInaccessible;
   private boolean confirmedInFieldInaccessible;
   private boolean all;
   private boolean accessibleMeter;

   public String getDomains() {
      return domains;
   }

   public void setDomains(final String domains) {
      this.domains = domains;
   }

   public String getCaseType() {
      return caseType;
   }

   public void setCaseType(final String caseType) {
      this.caseType = caseType;
   }

   public String getArea() {
      return area;
   }

   public void setArea(final String area) {
      this.area = area;
   }

   public String getAccessibility() {
      return accessibility;
   }

   public void setAccessibility(final String accessibility) {
      this.accessibility = accessibility;
   }

   public String getContactLanguage() {
      return contactLanguage;
   }

   public void setContactLanguage(final String contactLanguage) {
      this.contactLanguage = contactLanguage;
   }

   public String getLocked() {
      return locked;
   }

   public void setLocked(final String locked) {
      this.locked = locked;
   }

   public String getVcalAttemptMin() {
      return vcalAttemptMin;
   }

   public void setVcalAttemptMin(final String vcalAttemptMin) {
      this.vcalAttemptMin = vcalAttemptMin;
   }

   public String getVcalAttemptMax() {
      return vcalAttemptMax;
   }

   public void setVcalAttemptMax(final String vcalAttemptMax) {
      this.vcalAttemptMax = vcalAttemptMax;
   }
   public boolean isInitiallyInaccessible() {
      return initiallyInaccessible;
   }

   public void setInitiallyInaccessible(final boolean initiallyInaccessible) {
      this.initiallyInaccessible = initiallyInaccessible;
   }

   public boolean isConfirmedInFieldInaccessible() {
      return confirmedInFieldInaccessible;
   }

   public void setConfirmedInFieldInaccessible(final boolean confirmedInFieldInaccessible) {
      this.confirmedInFieldInaccessible = confirmedInFieldInaccessible;
   }

   public boolean isAll() {
      return all;
   }

   public void setAll(final boolean all) {
      this.all = all;
   }

   public boolean isAccessibleMeter() {
      return accessibleMeter;
   }

   public void setAccessibleMeter(final boolean accessibleMeter) {
      this.accessibleMeter = accessibleMeter;
   }

}
