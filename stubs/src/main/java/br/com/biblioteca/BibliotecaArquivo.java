package br.com.biblioteca;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * File helper used by the project's code generators: writes a text file, creating its folder.
 */
public class BibliotecaArquivo {

	private BibliotecaArquivo() {
	}

	/**
	 * Creates the directory (and its parents) when missing and writes the content to
	 * directory/fileName in UTF-8, replacing a file that already exists.
	 */
	public static void createFile(String diretorio, String conteudo, String nomeArquivo) throws IOException {
		Path pasta = Paths.get(diretorio);
		Files.createDirectories(pasta);
		Files.writeString(pasta.resolve(nomeArquivo), conteudo, StandardCharsets.UTF_8);
	}
}
