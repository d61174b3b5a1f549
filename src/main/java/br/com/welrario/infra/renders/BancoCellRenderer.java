/*
 * Shows a Banco in a Swing list or combo as its code and name, keeping the default label's colors
 * and selection look.
 */
package br.com.welrario.infra.renders;

import br.com.nfe.classes.beans.Banco;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a bank in a combo as its code and name, e.g. "237 - BRADESCO".
 */
public class BancoCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The default call sets colors and text; any value that is not a Banco keeps that default
        // text.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Banco) {
            Banco banco = (Banco) value;
            setText(banco.getBanco() + " - " + banco.getNome());
        }
        return this;
    }
}
