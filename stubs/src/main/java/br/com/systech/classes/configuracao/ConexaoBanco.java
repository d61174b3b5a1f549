package br.com.systech.classes.configuracao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the host ERP's database connection (br.com.systech, not available from any
 * registry). Opens a new Firebird connection per call; every caller closes it. URL, user and
 * password come from the system properties welrario.db.url, welrario.db.user and
 * welrario.db.password, then from the environment (WELRARIO_DB_URL, ISC_USER, ISC_PASSWORD), then
 * from the defaults of this machine.
 */
public class ConexaoBanco {

	private static final String URL_PADRAO = "jdbc:firebirdsql://localhost:3050//var/tmp/fb/financeiro.fdb?charSet=UTF-8";

	public static Connection conexao() throws ClassNotFoundException, SQLException {
		Class.forName("org.firebirdsql.jdbc.FBDriver");
		return DriverManager.getConnection(configuracao("welrario.db.url", "WELRARIO_DB_URL", URL_PADRAO),
				configuracao("welrario.db.user", "ISC_USER", "SYSDBA"),
				configuracao("welrario.db.password", "ISC_PASSWORD", "masterkey"));
	}

	private static String configuracao(String propriedade, String variavel, String padrao) {
		String valor = System.getProperty(propriedade);
		if (valor == null || valor.isEmpty()) {
			valor = System.getenv(variavel);
		}
		return valor == null || valor.isEmpty() ? padrao : valor;
	}
}
