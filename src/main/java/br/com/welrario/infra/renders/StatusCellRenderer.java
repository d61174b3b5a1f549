package br.com.welrario.infra.renders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * For each JTable, a corresponding TableCellRenderer object is required to display the data in the table. 
 * A renderer pertains to both an individual column as 
 * well as the data type of the class. After a renderer is created, 
 * it is necessary to tell the column to use this renderer.
 * 
 * Renderizar as colunas:
 * StatusCellRenderer model = new StatusCellRenderer();
 * table.getColumnModel().getColumn(0).setCellRenderer(model);
 * 
 */
public class StatusCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * Fill colour of the circle. While it is null, paintComponent paints white.
     */
    private Color color;

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Clears the background first so a circle from an earlier paint does not remain.
        super.paintComponent(g);

        // Obtém o tamanho do painel
        int larguraTela = getWidth();
        int alturaTela = getHeight();

        // Desenha o círculo na posição central
        g.setColor(color != null ? color : Color.WHITE);
        // Centre of the panel. In a 60x20 cell the centre is (30,10) and the 20-pixel circle spans
        // x 20-40, y 0-20.
        int x = larguraTela / 2;
        int y = alturaTela / 2;
        int raio = 10; // Tamanho do círculo
        g.fillOval(x - raio, y - raio, 2 * raio, 2 * raio);
    }

    // Método main para testar o comportamento
    public static void main(String[] args) {
        // Swing components are created on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("C\u00edrculo Verde");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(200, 200);
            frame.setLocationRelativeTo(null); // Centraliza a janela na tela

            // Cria uma instância da classe StatusCellRenderer e a adiciona ao frame
            StatusCellRenderer circuloVerde = new StatusCellRenderer();
            frame.add(circuloVerde);

            frame.setVisible(true);
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Remove all existing components
        removeAll();

        // Add the new value as a component to the panel
        if (value instanceof Component) {
            // Only Component values are shown. Any other value leaves just this panel's own
            // circle.
            Component component = (Component) value;
            add(component);
        }

        // Return the panel as the renderer component
        return this;
    }

}
