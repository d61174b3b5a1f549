/*
 * Starts StatusCellRenderer's window titled Círculo Verde and paints the renderer, on the event
 * thread, into an RGB image of the renderer's size. It expects a white pixel at the centre and a
 * non-white one 15 pixels to its right.
 */
package br.com.welrario.infra.renders;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StatusCellRendererTest {

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void janelaPintaOCirculo() throws Exception {
		StatusCellRenderer.main(new String[0]);
		JFrame janela = esperarJanela(JFrame.class, j -> "Círculo Verde".equals(j.getTitle()));
		BufferedImage imagem = naEdt(() -> {
			StatusCellRenderer circulo = componente(janela, StatusCellRenderer.class);
			BufferedImage img = new BufferedImage(circulo.getWidth(), circulo.getHeight(), BufferedImage.TYPE_INT_RGB);
			circulo.paint(img.getGraphics());
			return img;
		});
		int x = imagem.getWidth() / 2;
		int y = imagem.getHeight() / 2;
		assertEquals(Color.WHITE.getRGB(), imagem.getRGB(x, y));
		assertNotEquals(Color.WHITE.getRGB(), imagem.getRGB(x + 15, y));
	}
}
