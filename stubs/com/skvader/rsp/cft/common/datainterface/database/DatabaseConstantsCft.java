/* Stand-in for the SESP framework's constants: the fixed ids of the type rows that the portal reads. */
package com.skvader.rsp.cft.common.datainterface.database;

import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;

public class DatabaseConstantsCft {
    private static final DatabaseConstantsCft CONSTANTS = new DatabaseConstantsCft();

    public final Long FUNCTION_T__LOGIN_WEB_CLIENT = AuthenticationFunctionCFT.LOGIN_WEB_CLIENT.getIdFunctionT();
    public final Long SYSTEM_BOOLEAN_T__TRUE = 1L;
    public final Long FILE_STATUS_T__IMPORT_DONE = 3L;
    public final Long FILE_STATUS_T__EXPORT_DONE = 6L;

    public static DatabaseConstantsCft CONSTANTS() {
        return CONSTANTS;
    }
}
