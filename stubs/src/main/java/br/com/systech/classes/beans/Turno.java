package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's work-shift bean (br.com.systech, not available from any registry).
 * Only its code is kept: it is what the module reads from and writes to CODIGO_TURNO.
 */
public class Turno {

	private final int codigo_turno;

	public Turno(int codigo_turno) {
		this.codigo_turno = codigo_turno;
	}

	public int getCodigo_turno() {
		return codigo_turno;
	}
}
