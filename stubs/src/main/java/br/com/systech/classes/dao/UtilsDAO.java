package br.com.systech.classes.dao;

/**
 * Stand-in for the host ERP's general-purpose DAO (br.com.systech, not available from any
 * registry). The module only creates one and keeps it in a field, so it has no members.
 */
public class UtilsDAO {
}
