/*
 * Runs as a JavaFX Application whose start method acts as a console driver. It switches
 * SicapFactory to ANALISADOR mode and saves two remessas through one RemessaContabil. The static
 * validarDados flag is off for the first save and on for the second. Messages from a caught
 * ValidationException and from the remessa's error list are printed as "arquivo; conteudo; tipo",
 * and then the process exits.
 */
package execute;

import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.contestado.relacional.AcaoRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.repository.contestado.relacional.ProgramaRepository;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.util.Validate;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.contestado.relacional.CredorValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Application;
import javafx.stage.Stage;

public class GestorFila extends Application {

	public static void main(String... args) {
		// The JavaFX launch call creates the Application instance and calls start on the JavaFX
		// application thread.
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		
		// This one instance collects the errors from both saves, and they are printed after the
		// try block.
		RemessaContabil remessaContabil = new RemessaContabil();
		String xmlPath = "";
		

		if (Validate.isNullOrEmpty(xmlPath)) {
			try {
				
				// The mode is set before any save, so both saves run in ANALISADOR mode.
				SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR );
				// validarDados is static, so this setting affects every RemessaContabil until it
				// is changed again.
				RemessaContabil.validarDados = false;
		
				// Saves a directory path as exercício 2019, remessa 8, with both trailing
				// arguments null.
				remessaContabil.salvarRemessa("xml/2019/01381309000131/8", 2019, 8, null, null);
				RemessaContabil.validarDados = true;
				// Validation is turned back on for this save, exercício 2019, remessa 9. If the
				// first save throws, this save does not run.
				remessaContabil.salvarRemessa("1REMESSARes", 2019, 9, null, null);
		
			} catch (Exception e) {
				e.printStackTrace();
				// Only a ValidationException has its messages listed; any other exception prints
				// only its stack trace.
				if (e instanceof ValidationException) {
					ValidationException val = (ValidationException) e;
					val.getListMessages().forEach((o) -> {
						System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name());
					});
					e.printStackTrace();
				}
			}
		}
		
		System.out.println();
		System.out.println();
		System.out.println("-------------------------------------------------------");
		System.out.println("----------------ERROS DE VALIDAÇÃO---------------------");
		System.out.println();
		System.out.println();
		System.out.println("-------------------------------------------------------");
		
		// These lines print whether or not an exception was caught, so errors recorded before a
		// failure still appear.
		remessaContabil.getErros().forEach((o) -> {
			System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name());
		});
		
		System.out.println();
		System.out.println();
		System.out.println("-------------------------------------------------------");
		System.out.println("----------------ERROS DE VALIDAÇÃO---------------------");
		System.out.println();
		System.out.println();
		System.out.println("-------------------------------------------------------");
		
		// Ends the JVM with status 0 right after the report, including when a save failed, without
		// returning to the JavaFX runtime.
		System.exit(0);
		
		
		System.out.println(new InfoRemessaRepository().list().size());
		System.out.println(new ProgramaRepository().list().size());
		System.out.println(new AcaoRepository().list().size());
		
		List<Credor> li = new ArrayList<>();
		
		List<Credor> cre =li.stream()
				.filter(e-> e.getPais().equalsIgnoreCase("br"))
				.collect(Collectors.toList());
		
		
		Credor credor = new Credor("12345678909", "adalsss");
		credor.setAtuacaoProfissional(100);

		CredorValidation credorValidation = new CredorValidation();
		
		try {
			credorValidation.validate(credor);
		} catch (ValidationException e) {
			e.getListMessages().forEach(i -> System.out.println(i.getConteudo()));
		}
		

        InfoRemessa i = new InfoRemessa("01395458000150", 2017, 1);

        try {
            Class.forName(Credor.class.getName() + "." + Credor.AtuacaoProfissional.class.getSimpleName());
            try {
                Object[] enums = (Object[]) JayReflection.executeStaticMethod(Credor.AtuacaoProfissional.class.getName(), "values");
                Arrays.stream(enums).forEach(i1 -> {
                    System.out.println(JayReflection.getObject(i1, "valor")  + " -- " + JayReflection.getObject(i1, "label"));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println(Credor.class.getDeclaredFields()[0].getDeclaringClass().getSimpleName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        i.setArquivo("ghghghgh");
        i.setChave("hhhghsdghfghsdfgsdfsdf");

	}

	

}
