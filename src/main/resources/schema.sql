-- The portal's database on H2 in MSSQLServer mode: the tables and columns that the portal reads.
CREATE SCHEMA IF NOT EXISTS ast;
CREATE SCHEMA IF NOT EXISTS cft;

CREATE TABLE IF NOT EXISTS domain (id BIGINT PRIMARY KEY, name VARCHAR(100), data_domain INT);
CREATE TABLE IF NOT EXISTS domain_relation (id BIGINT IDENTITY PRIMARY KEY, id_domain BIGINT, visible_id_domain BIGINT);
CREATE TABLE IF NOT EXISTS users (id BIGINT PRIMARY KEY, user_name VARCHAR(100) UNIQUE, password VARCHAR(64),
    first_name VARCHAR(100), last_name VARCHAR(100), active INT DEFAULT 1, locked_timestamp DATETIME);
CREATE TABLE IF NOT EXISTS user_domain (id_user BIGINT, id_domain BIGINT);
CREATE TABLE IF NOT EXISTS role (id BIGINT PRIMARY KEY, name VARCHAR(100), system_enabled BIGINT);
CREATE TABLE IF NOT EXISTS user_role (id BIGINT IDENTITY PRIMARY KEY, id_user BIGINT, id_role BIGINT);
CREATE TABLE IF NOT EXISTS role_function (id BIGINT IDENTITY PRIMARY KEY, id_role BIGINT, id_function_t BIGINT);
CREATE TABLE IF NOT EXISTS system_parameter (id BIGINT PRIMARY KEY, code VARCHAR(100), value VARCHAR(1000));
