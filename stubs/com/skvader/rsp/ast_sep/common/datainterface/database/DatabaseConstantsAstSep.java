/* Stand-in for the SESP AST framework's constants: the fixed ids of the type rows that the portal reads. */
package com.skvader.rsp.ast_sep.common.datainterface.database;

public class DatabaseConstantsAstSep {
    private static final DatabaseConstantsAstSep CONSTANTS = new DatabaseConstantsAstSep();

    public final Long SYSTEM_PARAMETER__MAP_SERVER_URL = 1L;
    public final Long UNIT_T__METER = 1L;
    public final Long REGISTER_T__A1 = 1L;
    public final Long MV_COL_V_STATUS_T__OK = 1L;
    public final Long UNIT_STATUS_T__TRANSPORT_FROM_FACTORY = 1L;
    public final Long UNIT_STATUS_T__QUARANTINE = 2L;
    public final Long UNIT_STATUS_T__MOUNTABLE = 3L;
    public final Long UNIT_STATUS_T__DISMANTLED = 4L;
    public final Long UNIT_STATUS_T__CONTROL = 5L;
    public final Long UNIT_STATUS_T__REPAIRED = 6L;
    public final Long UNIT_STATUS_T__WASTED = 7L;

    public static DatabaseConstantsAstSep CONSTANTS() {
        return CONSTANTS;
    }
}
