/*
 * Pairs a performed type with a work-order count, both held as strings. Both are exposed through
 * plain accessors without checks.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrderProgressTO {

   private String performedType;
   private String workOrdersCount;

   public String getPerformedType() {
      return performedType;
   }

   public void setPerformedType(final String performedType) {
      this.performedType = performedType;
   }

   public String getWorkOrdersCount() {
      return workOrdersCount;
   }

   public void setWorkOrdersCount(final String workOrdersCount) {
      this.workOrdersCount = workOrdersCount;
   }
}
