-- The portal's database on H2 in MSSQLServer mode: the tables and columns that the portal reads.
CREATE SCHEMA IF NOT EXISTS ast;
CREATE SCHEMA IF NOT EXISTS cft;

-- login, users and domains
CREATE TABLE IF NOT EXISTS domain (id BIGINT PRIMARY KEY, name VARCHAR(100), code VARCHAR(50), data_domain INT);
CREATE TABLE IF NOT EXISTS domain_relation (id BIGINT IDENTITY PRIMARY KEY, id_domain BIGINT, visible_id_domain BIGINT);
CREATE TABLE IF NOT EXISTS users (id BIGINT PRIMARY KEY, user_name VARCHAR(100) UNIQUE, password VARCHAR(64),
    first_name VARCHAR(100), last_name VARCHAR(100), active INT DEFAULT 1, locked_timestamp DATETIME,
    cell_phone VARCHAR(50), work_phone VARCHAR(50));
CREATE TABLE IF NOT EXISTS user_domain (id_user BIGINT, id_domain BIGINT);
CREATE TABLE IF NOT EXISTS role (id BIGINT PRIMARY KEY, name VARCHAR(100), system_enabled BIGINT);
CREATE TABLE IF NOT EXISTS user_role (id BIGINT IDENTITY PRIMARY KEY, id_user BIGINT, id_role BIGINT);
CREATE TABLE IF NOT EXISTS role_function (id BIGINT IDENTITY PRIMARY KEY, id_role BIGINT, id_function_t BIGINT);
CREATE TABLE IF NOT EXISTS system_parameter (id BIGINT PRIMARY KEY, code VARCHAR(100), value VARCHAR(1000));

-- search & details: installations
CREATE TABLE IF NOT EXISTS inst (id BIGINT PRIMARY KEY, inst_code VARCHAR(50), external_inst_code VARCHAR(50),
    id_inst_t BIGINT, id_inst_status_t BIGINT, id_domain BIGINT, id_case BIGINT,
    street VARCHAR(100), streetno VARCHAR(20), postcode VARCHAR(20), city VARCHAR(100),
    n_coord FLOAT, e_coord FLOAT, xcoordinate FLOAT, ycoordinate FLOAT, id_system_coord_system_t BIGINT,
    key_number VARCHAR(50), key_info VARCHAR(255), accessible_to_technician INT, change_timestamp DATETIME,
    id_area1 BIGINT, id_area2 BIGINT, id_area3 BIGINT, id_area4 BIGINT, id_area5 BIGINT,
    id_area6 BIGINT, id_area7 BIGINT, id_area8 BIGINT, id_area9 BIGINT, id_area10 BIGINT);
CREATE TABLE IF NOT EXISTS inst_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_el (id_inst BIGINT, netstation VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_info (id BIGINT PRIMARY KEY, id_inst BIGINT);
CREATE TABLE IF NOT EXISTS inst_unit (id_inst BIGINT, id_inst_mep BIGINT, id_inst_mup BIGINT, id_unit BIGINT,
    start_timestamp DATETIME, end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS info (id BIGINT PRIMARY KEY, id_info_t BIGINT, id_info_source_t BIGINT, text VARCHAR(4000),
    timestamp DATETIME, signature VARCHAR(100));
CREATE TABLE IF NOT EXISTS info_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS info_source_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS system_coordinate_system_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS system_boolean_t (id BIGINT PRIMARY KEY, name VARCHAR(100));

-- search & details: measurepoints and multipoints
CREATE TABLE IF NOT EXISTS inst_mep (id BIGINT PRIMARY KEY, measurepoint_code VARCHAR(50), gsrn VARCHAR(50), id_inst BIGINT,
    id_inst_mep_utility_t BIGINT, id_inst_mep_status_t BIGINT, id_inst_mep_meter_plmt_t BIGINT, id_inst_mep_pow_status_t BIGINT);
CREATE TABLE IF NOT EXISTS inst_mep_utility_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mep_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mep_meter_plmt_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mep_pow_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS ast.inst_mep_dev (id BIGINT PRIMARY KEY, id_inst_mep BIGINT, id_inst_mup BIGINT, id_inst_mep_dev_t BIGINT,
    id_inst_mep_dev_source_t BIGINT, start_timestamp DATETIME, end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS inst_mep_dev_t (id BIGINT PRIMARY KEY, name VARCHAR(100), valid INT, id_inst_mep_dev_t_group BIGINT);
CREATE TABLE IF NOT EXISTS inst_mep_dev_t_group (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mep_dev_source_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mup (id BIGINT PRIMARY KEY, multipoint_code VARCHAR(50), id_inst BIGINT,
    id_inst_mup_status_t BIGINT, id_inst_mup_conc_plmt_t BIGINT);
CREATE TABLE IF NOT EXISTS inst_mup_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS inst_mup_conc_plmt_t (id BIGINT PRIMARY KEY, name VARCHAR(100));

-- search & details: meters and devices
CREATE TABLE IF NOT EXISTS meter (id BIGINT PRIMARY KEY, id_unit BIGINT, id_inst_mep BIGINT, id_inst_mup BIGINT);
CREATE TABLE IF NOT EXISTS unit (id BIGINT PRIMARY KEY, id_unit_model BIGINT, id_unit_status_t BIGINT, id_domain BIGINT,
    giai VARCHAR(50), serial_number VARCHAR(50), property_number VARCHAR(50), create_timestamp DATETIME, change_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS unit_model (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100), id_domain BIGINT, id_unit_t BIGINT,
    outgoing_id_unit_comm_t BIGINT);
CREATE TABLE IF NOT EXISTS unit_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS unit_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS unit_status (id BIGINT PRIMARY KEY, id_unit BIGINT, id_unit_status_t BIGINT, start_timestamp DATETIME, end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS unit_status_reason (id_unit_status BIGINT, id_unit_status_reason_t BIGINT);
CREATE TABLE IF NOT EXISTS unit_status_reason_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS unit_owner (id BIGINT PRIMARY KEY, id_unit BIGINT, id_unit_owner_t BIGINT, start_timestamp DATETIME, end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS unit_owner_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS unit_info (id BIGINT PRIMARY KEY, id_unit BIGINT);

-- search & details: cases
CREATE TABLE IF NOT EXISTS cft.[case] (id BIGINT PRIMARY KEY, id_case_t BIGINT, id_case_status_t BIGINT, id_case_result_t BIGINT,
    id_domain BIGINT, id_user BIGINT, original_id VARCHAR(100), locked INT, id_case_time_reserv BIGINT,
    create_signature VARCHAR(100), create_timestamp DATETIME, change_timestamp DATETIME,
    id_area1 BIGINT, id_area2 BIGINT, id_area3 BIGINT, id_area4 BIGINT, id_area5 BIGINT,
    id_area6 BIGINT, id_area7 BIGINT, id_area8 BIGINT, id_area9 BIGINT, id_area10 BIGINT);
CREATE TABLE IF NOT EXISTS cases (id BIGINT PRIMARY KEY, id_case_status_t BIGINT);
CREATE TABLE IF NOT EXISTS cft.case_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100), average_working_minutes INT);
CREATE TABLE IF NOT EXISTS cft.case_status_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_mapping (id_case_t BIGINT, child_id_case_t BIGINT);
CREATE TABLE IF NOT EXISTS case_application (id_case BIGINT, external_id VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_inst (id_case BIGINT, id_inst BIGINT, id_inst_mep BIGINT, id_inst_mup BIGINT);
CREATE TABLE IF NOT EXISTS case_result_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_result_reason (id_case BIGINT, id_case_result_reason_t BIGINT);
CREATE TABLE IF NOT EXISTS case_result_reason_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_field_company (id_case BIGINT, field_id_company BIGINT);
CREATE TABLE IF NOT EXISTS company (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_sla (id_case BIGINT, id_sla BIGINT, sla_start DATETIME, sla_end DATETIME, sla_deadline DATETIME,
    sla_start_earliest DATETIME, sla_start_latest DATETIME);
CREATE TABLE IF NOT EXISTS sla (id BIGINT PRIMARY KEY, name VARCHAR(100), ordering_id_company BIGINT, executing_id_company BIGINT);
CREATE TABLE IF NOT EXISTS case_info (id_case BIGINT, id_info BIGINT);
CREATE TABLE IF NOT EXISTS message (id BIGINT PRIMARY KEY, id_case BIGINT, id_file BIGINT, id_message_t BIGINT, id_message_status_t BIGINT,
    execute_timestamp DATETIME, create_signature VARCHAR(100), create_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS message_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS message_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_status (id BIGINT PRIMARY KEY, id_case BIGINT, id_case_status_t BIGINT, start_timestamp DATETIME, end_timestamp DATETIME,
    create_signature VARCHAR(100), change_signature VARCHAR(100), create_timestamp DATETIME, change_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS cft.case_action_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_action_log (id_case BIGINT, id_case_action_t BIGINT, action_timestamp DATETIME,
    create_signature VARCHAR(100), create_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS case_contact (id BIGINT PRIMARY KEY, id_case BIGINT, id_case_contact_t BIGINT, id_case_contact_comm_t BIGINT,
    contact_timestamp DATETIME, contact_note VARCHAR(4000), create_signature VARCHAR(100), create_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS case_contact_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_contact_comm_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS case_contact_result (id_case_contact BIGINT, id_case_contact_result_t BIGINT);
CREATE TABLE IF NOT EXISTS case_contact_result_t (id BIGINT PRIMARY KEY, name VARCHAR(100));

-- consumption (one row a meter day: read_date as yyyyMMdd text, the day's values ";"-separated in one column)
CREATE TABLE IF NOT EXISTS tariff_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100), profile_value BIGINT);
CREATE TABLE IF NOT EXISTS register_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS mv_resolution_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS mv_col_status_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS mv_col_periodic (id BIGINT PRIMARY KEY, id_meter BIGINT, id_register_t BIGINT, id_tariff_t BIGINT,
    id_mv_resolution_t BIGINT, id_mv_col_periodic_details BIGINT, id_mv_col_status_t BIGINT,
    read_date VARCHAR(8), received INT, is_cumulative INT);
CREATE TABLE IF NOT EXISTS mv_col_periodic_details (id BIGINT PRIMARY KEY, value VARCHAR(4000), id_mv_col_v_status_t VARCHAR(4000));
CREATE TABLE IF NOT EXISTS mv_del_status_t (id BIGINT PRIMARY KEY, code VARCHAR(4000));
CREATE TABLE IF NOT EXISTS mv_del (id BIGINT PRIMARY KEY, id_mv_col_periodic BIGINT, id_mv_del_status_t BIGINT, id_mv_resolution_t BIGINT);
CREATE TABLE IF NOT EXISTS mv_del_details (id_mv_del BIGINT, consumption VARCHAR(4000), cumulative VARCHAR(4000));

-- alarms & alerts
CREATE TABLE IF NOT EXISTS ast.s_alarm_details (id_domain BIGINT, id_areatype BIGINT, id_area BIGINT, area VARCHAR(100),
    id_unitevent BIGINT, unitevent VARCHAR(100), id_utility BIGINT, id_unitmodel BIGINT, id_incoming_unit_comm BIGINT,
    start_timestamp DATETIME, amount DECIMAL(18,4));
CREATE TABLE IF NOT EXISTS unit_event (id BIGINT PRIMARY KEY, id_meter BIGINT, id_unit_event_t BIGINT,
    start_timestamp DATETIME, end_timestamp DATETIME, receive_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS unit_event_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS ast.unit_event_param (id_unit_event BIGINT, id_unit_event_param_t BIGINT, value VARCHAR(255));
CREATE TABLE IF NOT EXISTS unit_event_param_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS unit_comm_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));

-- stock
CREATE TABLE IF NOT EXISTS stock (id BIGINT PRIMARY KEY, name VARCHAR(100), id_domain BIGINT, id_stock_t BIGINT, info VARCHAR(1000),
    address VARCHAR(200), postcode VARCHAR(20), postaddress VARCHAR(100), contact_id_user BIGINT,
    n_coord FLOAT, e_coord FLOAT, id_system_coord_system_t BIGINT);
CREATE TABLE IF NOT EXISTS stock_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS stock_unit (id_stock BIGINT, id_unit BIGINT, start_timestamp DATETIME, end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS pallet (id BIGINT PRIMARY KEY, code VARCHAR(50), id_pallet_t BIGINT, id_pallet_status_t BIGINT,
    sending_id_stock BIGINT, destination_id_stock BIGINT, receiving_id_stock BIGINT);
CREATE TABLE IF NOT EXISTS pallet_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS pallet_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS pallet_unit (id_pallet BIGINT, id_unit BIGINT, start_timestamp DATETIME, end_timestamp DATETIME);

-- work orders & areas
CREATE TABLE IF NOT EXISTS area (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100), id_area_t BIGINT, id_domain BIGINT);
CREATE TABLE IF NOT EXISTS area_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100), area_column VARCHAR(30));
CREATE TABLE IF NOT EXISTS area_coordinates (id_area BIGINT, id_system_coord_system_t BIGINT, n_coord FLOAT, e_coord FLOAT, sort_order INT);
CREATE TABLE IF NOT EXISTS ast.rpt_work_orders (id_case BIGINT, id_case_t BIGINT, id_domain BIGINT, wo_status_id BIGINT, within_plan INT,
    planning_start_timestamp DATETIME,
    id_area1 BIGINT, id_area2 BIGINT, id_area3 BIGINT, id_area4 BIGINT, id_area5 BIGINT,
    id_area6 BIGINT, id_area7 BIGINT, id_area8 BIGINT, id_area9 BIGINT, id_area10 BIGINT);
CREATE TABLE IF NOT EXISTS wo_case (id_case BIGINT);
CREATE TABLE IF NOT EXISTS wo_inst (id_case BIGINT, id_wo_address BIGINT, n_coord FLOAT, e_coord FLOAT, id_system_coord_system_t_o BIGINT,
    accessible_to_technician_v INT, accessible_to_technician_o INT, accessible_to_technician_d INT);
CREATE TABLE IF NOT EXISTS wo_address (id BIGINT PRIMARY KEY, street_o VARCHAR(100), street_number_o VARCHAR(20), postcode_o VARCHAR(20), city_o VARCHAR(100));
CREATE TABLE IF NOT EXISTS wo_event (id BIGINT PRIMARY KEY, id_case BIGINT, src_id_case BIGINT, id_wo_event_t BIGINT, id_wo_event_result_t BIGINT,
    id_wo_event_source_t BIGINT, event_timestamp DATETIME, create_signature VARCHAR(100), create_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS wo_event_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));
CREATE TABLE IF NOT EXISTS wo_event_result_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS wo_event_source_t (id BIGINT PRIMARY KEY, name VARCHAR(100));

-- field work
CREATE TABLE IF NOT EXISTS team (id BIGINT PRIMARY KEY, name VARCHAR(100), id_domain BIGINT);
CREATE TABLE IF NOT EXISTS user_team (id_user BIGINT, id_team BIGINT);
CREATE TABLE IF NOT EXISTS wo_event_fv (id_wo_event BIGINT, id_case BIGINT, field_visit_start DATETIME, field_visit_end DATETIME,
    travel_time INT, travel_distance INT);
CREATE TABLE IF NOT EXISTS wo_event_assign (id_wo_event BIGINT, id_case BIGINT, id_wo_user BIGINT, id_wo_team BIGINT);
CREATE TABLE IF NOT EXISTS wo_team (id BIGINT PRIMARY KEY, team_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS wo_user (id BIGINT PRIMARY KEY, user_first_name VARCHAR(100), user_last_name VARCHAR(100));

-- time reservation
CREATE TABLE IF NOT EXISTS wo_case_aggr (id_case BIGINT, last_cc_id_wo_event BIGINT, nr_call_attempt_before_field_w INT,
    nr_call_attempts_after_field_w INT, day_time_call_atmpt_after_f_w INT, evening_call_atmpt_after_f_w INT);
CREATE TABLE IF NOT EXISTS case_time_reserv (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS cft.case_action_valid (id_case BIGINT, id_case_action_t BIGINT, valid INT);
CREATE TABLE IF NOT EXISTS cft.cust (id BIGINT PRIMARY KEY, firstname VARCHAR(100), lastname VARCHAR(100), id_domain BIGINT);
CREATE TABLE IF NOT EXISTS cft.case_cust (id_case BIGINT, id_cust BIGINT, id_case_cust_t BIGINT);
CREATE TABLE IF NOT EXISTS cft.case_cust_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS cust_language (id_cust BIGINT, id_system_language_t BIGINT);
CREATE TABLE IF NOT EXISTS wo_contact_language (id_case BIGINT, id_system_language_t BIGINT);
CREATE TABLE IF NOT EXISTS system_language_t (id BIGINT PRIMARY KEY, code VARCHAR(50), name VARCHAR(100));

-- resource projection
CREATE TABLE IF NOT EXISTS planning_period (id BIGINT PRIMARY KEY, name VARCHAR(100), id_domain BIGINT,
    planning_start_timestamp DATETIME, planning_end_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS ast.rpt_asset_projections (planning_period_t BIGINT, planning_start_timestamp DATETIME, id_case_t BIGINT,
    utility_t BIGINT, model_id BIGINT, model_name VARCHAR(100), model_cfg_id BIGINT,
    id_area1 BIGINT, id_area2 BIGINT, id_area3 BIGINT, id_area4 BIGINT, id_area5 BIGINT,
    id_area6 BIGINT, id_area7 BIGINT, id_area8 BIGINT, id_area9 BIGINT, id_area10 BIGINT);
CREATE TABLE IF NOT EXISTS ast.rpt_resource_projections (planning_period_t BIGINT, planning_start_timestamp DATETIME, id_case_t BIGINT,
    utility_t BIGINT, case_id BIGINT, case_name VARCHAR(100),
    id_area1 BIGINT, id_area2 BIGINT, id_area3 BIGINT, id_area4 BIGINT, id_area5 BIGINT,
    id_area6 BIGINT, id_area7 BIGINT, id_area8 BIGINT, id_area9 BIGINT, id_area10 BIGINT);

-- system dashboard
CREATE TABLE IF NOT EXISTS files (id BIGINT PRIMARY KEY, id_file_t BIGINT, id_file_status_t BIGINT, receive_timestamp DATETIME,
    bytes_read BIGINT, file_size BIGINT, record_count BIGINT);
CREATE TABLE IF NOT EXISTS file_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS file_t_import (id_file_t BIGINT);
CREATE TABLE IF NOT EXISTS file_t_export (id_file_t BIGINT);
CREATE TABLE IF NOT EXISTS file_status_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS user_event (id_user_event_t BIGINT, event_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS user_event_t (id BIGINT PRIMARY KEY, code VARCHAR(50));
CREATE TABLE IF NOT EXISTS error (id BIGINT PRIMARY KEY, id_error_priority_t BIGINT, id_error_source_t BIGINT, id_error_group_t BIGINT,
    create_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS error_priority_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS error_source_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS error_group_t (id BIGINT PRIMARY KEY, name VARCHAR(100));
