/*
 * Validates one model object of type T against Bean Validation constraints, the field annotations
 * of this package and annotated methods of the model's repository, collecting problems as Mensagem
 * entries in one list kept on the instance. validate stores the model and runs validateModel,
 * which does the field checks first and throws ValidationException once any ERRO exists, and only
 * then checks related models and repository queries. Static helpers supply file-name lists by
 * remessa and compare record counts.
 */
package br.gov.to.tce.validation;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.Mensagem.Tipo;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.relacional.Funcao;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.relacional.SubFuncao;
import br.gov.to.tce.repository.contestado.mensal.ContaDisponibilidadeRepository;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.util.Validate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 * Related validators are loaded by name and created with a no-argument constructor, so each
 * subclass needs one and must sit in a validation package mirroring the model package or one above
 * it.
 */
public abstract class Validation<T> {

	private static final List<String> RelacionaisInsert = Arrays.asList("Orgao","UnidadeOrcamentaria","ContaReceitaOrcamentaria","ContaContabil",
			"FonteRecurso","Credor","Programa","Acao","RubricaDespesa");

	private static final List<String> RelacionaisDelete = Arrays.asList("Orgao","UnidadeOrcamentaria","ContaReceitaOrcamentaria","Credor","Programa",
			"Acao","ContaContabil","FonteRecurso","RubricaDespesa","Mensagem");

	/**
	 * The only mutable list here: getOrcamento hands out this same ArrayList, so an element a
	 * caller adds or removes is seen by every later call.
	 */
	private static final List<String> Orcamento = new ArrayList<String>(Arrays.asList("LoaReceita","LeiOrcamentaria","LoaDespesa","MetaFiscalAnexoI","Ppa"));

	private static final List<String> Bimestrais = Arrays.asList("BalanceteReceita","ReceitaDespesaExtraOrcamentaria","Transferencia","Empenho","EmpenhoResto",
			"Liquidacao","LiquidacaoResto","LiquidacaoComprovante","Pagamento","PagamentoFinanceiro","PagamentoOficio","AlteracaoCreditoAdicionalLOA",
			"DecretoAlteracaoOrcamentaria","BalanceteVerificacao","ContaDisponibilidade","Precatorio","Convenio","MovimentoContabil");


	private static final List<String> Ordenador = Arrays.asList("Empenho","Liquidacao","BemAtivoImobilizado","AlteracaoCreditoAdicionalLOA",
			"BalanceteDespesa","BalanceteReceita","BalanceteVerificacao","ContaDisponibilidade","ContaReceitaOrcamentaria","Convenio","Credor",
			"DecretoAlteracaoOrcamentaria","Funcao","InfoRemessa","MovimentoContabil","Orgao","Precatorio","Programa","Acao","FonteRecurso",
			"RubricaDespesa","SubFuncao","UnidadeOrcamentaria");

	private static final List<String> consolidado = Arrays.asList("BemAtivoImobilizado","AlteracaoCreditoAdicionalLOA",
			"BalanceteDespesa","BalanceteReceita","BalanceteVerificacao","ContaDisponibilidade","ContaReceitaOrcamentaria","Credor","DecretoAlteracaoOrcamentaria",
			"Funcao","InfoRemessa","Orgao","Programa","Acao","FonteRecurso",
			"RubricaDespesa","SubFuncao","UnidadeOrcamentaria");

	/**
	 * Filled by every check and never cleared by validate, so messages from an earlier model stay
	 * and their ERRO entries make the next validation throw; call clearErrors before reusing an
	 * instance.
	 */
	private List<Mensagem> listMessages;
	private List<String> fieldErrors;
	private T model = null;

	public T getModel() {
		return model;
	}

	public void setModel(T model) {
		this.model = model;
	}

	public void validate(T t) throws ValidationException {
		setModel(t);
		validateModel();
	}

	public void validateExclusion(T t) throws ValidationException {
		setModel(t);
		validExclusion();
	}

	/**
	 * @return the listMessages
	 */
	public List<Mensagem> getListMessages() {
		if (listMessages == null)
			listMessages = new ArrayList<Mensagem>();
		return listMessages;
	}

	/**
	 * @param listMessages
	 *            the listMessages to set
	 */
	public void setListMessages(List<Mensagem> listMessages) {
		this.listMessages = listMessages;
	}


	public List<String> getFieldErrors() {
		if (fieldErrors == null)
			fieldErrors = new ArrayList<String>();
		return fieldErrors;
	}

	public String getKey(){
		return JayReflection.getKey(model) ;
	}


	public void setFieldErrors(List<String> fieldErrors) {
		this.fieldErrors = fieldErrors;
	}

	/**
	 * Limpa todos os erros
	 */
	public void clearErrors() {
		// New lists instead of clear(), so a list a caller got earlier keeps its content.
		setFieldErrors(new ArrayList<String>());
		setListMessages(new ArrayList<Mensagem>());
	}

	/**
	 * Throws when the count read from the XML differs from the count stored, e.g. 120 against 118;
	 * equal counts return silently.
	 */
	public static void validate(int xml,int banco, String arquivo) throws ValidationException{
		if(xml!=banco)
			throw new ValidationException(new Mensagem(arquivo,Mensagem.ERRO, 
					"Não foram inseridos todos os dados do arquivo "+arquivo+". Por favor, entrar em contato com equipe técnica pelo telefone (00) 5555-0100 para avaliar os arquivos."));
	}



	public static List<String> getRelacionais(Integer exercicio, Integer remessa, boolean insert) {
		List<String> lista = (insert ? RelacionaisInsert:RelacionaisDelete);
		// Full list when remessa is 13 or less and not 1 (remessa 5 gets it whole); remessa 1 or
		// above 13 gets a new list without entries containing "Credor". A null remessa throws
		// NullPointerException on unboxing.
		return ((remessa != 1 && remessa <= 13) ? lista : lista.stream().filter(o->!o.contains("Credor")).collect(Collectors.toList()));
	}

	public static List<String> getRelacionais(InfoRemessa remessa, boolean insert) {
		return getRelacionais(remessa.getExercicio(), remessa.getRemessa(), insert);
	}

	public static List<String> getOrcamento(Integer exercicio, Integer remessa) {	
		return  Orcamento;			
	}

	public static List<String> getOrcamento(InfoRemessa remessa) {	
		return getOrcamento(remessa.getExercicio(), remessa.getRemessa());			
	}



	/**
	 * Same fixed-size list for any arguments, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<String> getDemaisArquivos(Integer exercicio, Integer remessa) {	
		return  Bimestrais;			
	}

	public static List<String> getDemaisArquivos(InfoRemessa remessa) {	
		return getDemaisArquivos(remessa.getExercicio(), remessa.getRemessa());			
	}







	public void validateModel() throws ValidationException {
		// With validarDados off nothing is checked and nothing is thrown.
		if (!SicapRemessa.validarDados)
			return;

		// validando anotações do Bean Validation
		ValidatorFactory factory = javax.validation.Validation.buildDefaultValidatorFactory();
		Validator validator = factory.getValidator();
		Set<ConstraintViolation<T>> violations = validator.validate(model);
		for (ConstraintViolation<T> violation : violations) {
			getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO, violation.getMessage() + " --> " + violation.getPropertyPath().toString() + " : " + violation.getInvalidValue()+". Id Linha = "+getKey() ));
		}


		// validando anotações
		validEnum();
		// These checks record problems instead of stopping, so the ERRO test below reports all
		// field problems together.
		validateStartWith();
		validNotNull();
		// One try covers all five comparison kinds: an exception in one, such as an unparsable
		// constant or values Validate cannot compare, becomes a single ERRO and skips the kinds
		// after it.
		try {
			validateEqualBiggerOrSmallerThen(JayValEqualThen.class);
			validateEqualBiggerOrSmallerThen(JayValSmallerThen.class);
			validateEqualBiggerOrSmallerThen(JayValGreaterThen.class);
			validateEqualBiggerOrSmallerThen(JayValGreaterOrEqualThen.class);
			validateEqualBiggerOrSmallerThen(JayValSmallerOrEqualThen.class);
		} catch (Exception e) {
			e.printStackTrace();
			getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,e.getMessage()+"  "+getKey()));
		}
		// Stops here so related models and repository queries are not run for a record with field
		// errors.
		if (getListMessages().stream().anyMatch(o -> o.getTipo() == Tipo.ERRO))
			throw new ValidationException(getListMessages());


		// chamando validação de relacionamentos e existencia
		validRelation();
		// validExists throws by itself when the list holds an ERRO, so validExclusion runs only
		// after the existence queries pass.
		validExists();
		validExclusion();

		if (getListMessages().stream().anyMatch(o -> o.getTipo() == Tipo.ERRO))
			throw new ValidationException(getListMessages());

	}

	/**
	 * Returns the mismatch as a message with both counts, or null when they agree, leaving the
	 * caller to decide what to do.
	 */
	public static Mensagem validate(int xml,int banco, String arquivo,int remessa) throws ValidationException{
		if(xml!=banco)
			return new Mensagem(arquivo+".xml",Mensagem.ERRO, 
					"Não foram inseridos todos os dados do arquivo "+arquivo+". Provavelmente, isso aconteceu por erros nos arquivos xml da remessa "+remessa+". (XML:"+xml+" registros. Banco:"+banco+" registros)");
		return null;
	}

	private void validEnum() {
		try {
			List<Field> fields = JayReflection.getFieldsWithAnnotation(getModel().getClass(), JayValEnum.class);
			for (Field field :fields) {
				Object temp=JayReflection.getObject(model, field.getName());
				if(Validate.isNullOrEmpty(temp))
					continue;
				AtomicReference<Object> object = new AtomicReference<Object>(temp);  
				try {
					Object[] values = Funcao.values();
					if(field.getName().equalsIgnoreCase("idFuncao") || field.getName().equalsIgnoreCase("idSubFuncao")){
						if(field.getName().equalsIgnoreCase("idSubFuncao"))
							values = SubFuncao.values();
					}
					else  values = (Object[]) JayReflection.executeStaticMethod(model.getClass().getName()+"$"+Util.capitalizeWord(field.getName()), "values");
					boolean result = Arrays.stream(values).anyMatch(item -> JayReflection.getObject(item, "valor").toString().equalsIgnoreCase(object.get().toString()));
					if(!result)
						getListMessages().add(new Mensagem(getModel().getClass().getSimpleName(),Tipo.ERRO,"Foi informado um valor (campo '"+ field.getName() +"' = " +object+") não aceito pelo layout!  "+getKey()));
				} catch (Exception e1) {
					// A missing nested enum, a missing values() or a constant without "valor" ends
					// here: the stack trace is printed, no message is added and the field passes.
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void validRelation() {
		for (Field field : JayReflection.getFieldsWithAnnotation(model.getClass(), JayValRelation.class)) {
			Object object = JayReflection.getObject(model, field.getName());
			if (Validate.isNull(object))
				continue;
			String classe = object.getClass().getName() + "Validation";
			classe = classe.replace("model", "validation");
			try {
				// A new validator instance per call starts with an empty list; validate(T) is
				// found as validate(Object) after erasure.
				JayReflection.executeMethod(Util.getPacotePorClasse(classe, getModel().getClass().getName()),
						"validate", Collections.singletonList(Object.class),
						new Object[] { object });
			} catch (Exception e) {
				e.printStackTrace();
				// The related validator's ValidationException arrives as the cause of the
				// InvocationTargetException and all its messages are copied; any other failure
				// becomes one ERRO with the cause text.
				if (e.getCause() instanceof ValidationException)
					getListMessages().addAll(((ValidationException) e.getCause()).getListMessages());
				else
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,(e.getCause() != null ? e.getCause() : e).toString()+"  "+getKey()));
			}
		}
	}


	/*
	 * Método que verifica se o campo é nullo ou vazio caso string.
	 */
	private void validNotNull() throws ValidationException {
		// Each @JayValNotNull value must be non-null; when it is an entity with @Id fields, each
		// id read by the path field.id must also be non-null, not numeric zero and, for
		// String-typed ids, not blank.
		for (Field field : JayReflection.getFieldsWithAnnotation(model.getClass(), JayValNotNull.class)) {
			JayValNotNull annot = field.getDeclaredAnnotation(JayValNotNull.class);
			Object object = JayReflection.getObject(model, field.getName());
			if(Validate.isNull(object)){
				getListMessages().add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO,annot.message()+"  "+getKey()));
				continue;
			}

			// verifica se o campo é nullo nas classes que estão no ID
			for (Field idField : JayReflection.getFieldsWithAnnotation(object.getClass(), Id.class)) {
				Object id = JayReflection.getObject(model, field.getName() + "." + idField.getName());
				String message = (!annot.message().isEmpty()) ? annot.message() : "O campo '" + idField.getName() + "' não pode ser nulo";
				message+="  "+getKey();
				// An id such as "0" or 0L counts as zero; a numeric id beyond int range makes
				// parseInt throw NumberFormatException, which propagates out of validateModel.
				if (Validate.isNull(id))
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO, message));
				else if (Validate.isNumeric(id) && Integer.parseInt(id.toString()) == 0)
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO, message));
				else if (idField.getType().isAssignableFrom(String.class) && Validate.isEmpty(id))
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO, message));
			}
		}
	}

	/**
	 * The five annotations share this loop and are told apart by simple name: for Smaller and
	 * EqualThen the field's value is the smaller side, for the Greater kinds the bigger side, and
	 * "OrEqual" allows equality. field[i] is an attribute path when type is "attr" (case ignored),
	 * otherwise a number constant, with message[i] as its message.
	 */
	private void validateEqualBiggerOrSmallerThen(Class validator) throws Exception {
		List<Field> fields = JayReflection.getFieldsWithAnnotation(model.getClass(), validator);
		for (Field field : fields) {
			String[] annotationFields = (String[]) JayReflection.getAtributeFromAnnotation(field, validator, "field");
			String[] messageFields = (String[]) JayReflection.getAtributeFromAnnotation(field, validator, "message");
			String typesFields = (String) JayReflection.getAtributeFromAnnotation(field, validator, "type");

			for (int i = 0; i < annotationFields.length; i++) {
				// The constant is parsed to the type of the field's value, e.g. "0" against a
				// BigDecimal gives BigDecimal 0; a date value gives an Integer, a null value a
				// BigDecimal.
				Object temp=(typesFields.compareToIgnoreCase("attr") != 0) ? Util.parseStringToNumber(annotationFields[i], JayReflection.getObject(model, field.getName())) : annotationFields[i];
				Object objectSmaller = (validator.getSimpleName().contains("Smaller") || validator.getSimpleName().contains("JayValEqualThen")) ? JayReflection.getObject(model, field.getName()) : ((typesFields.compareToIgnoreCase("attr") != 0) ? temp : JayReflection.getObject(model, annotationFields[i]));
				Object objectBigger = (validator.getSimpleName().contains("Smaller") || validator.getSimpleName().contains("JayValEqualThen")) ? ((typesFields.compareToIgnoreCase("attr") != 0) ? temp : JayReflection.getObject(model, annotationFields[i])) : JayReflection.getObject(model, field.getName());

				// A null on either side skips the check, so an empty field passes every
				// comparison. Example: @JayValGreaterThen(field={"0"}, type="num") on valor 10.00
				// tests 10.00 > 0 and passes; valor 0 fails and adds message[0].
				if (objectBigger == null || objectSmaller == null)
					continue;

				// verifica se tem uma data na comparao e faz a comparaão do
				// ano
				if (objectSmaller.getClass().getSimpleName().contains("Date")
						&& objectBigger.getClass().getSimpleName().contains("Int")) {
					// A date compared with an integer is passed through Date.getAno so both sides
					// can go to Validate.
					objectSmaller = Date.getAno(objectSmaller);
				}
				if (objectBigger.getClass().getSimpleName().contains("Date")
						&& objectSmaller.getClass().getSimpleName().contains("Int")) {
					objectBigger = Date.getAno(objectBigger);
				}

				// validando a lógica caso falso informe uma mensagem.
				if ((!validator.getSimpleName().contains("JayValEqualThen") && !Validate.isBigger(objectBigger,
						objectSmaller, validator.getSimpleName().contains("OrEqual")))
						|| (validator.getSimpleName().contains("JayValEqualThen")
								&& !Validate.isEqual(objectBigger, objectSmaller)))
					getListMessages()
							.add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO, messageFields[i]+"  "+getKey()));
			}
		}
	}


	/**
	 * A blank or null value is accepted; otherwise it must start with one of values, ignoring
	 * case: values {"1","2"} accept "2015" and reject "3015", and an empty values array rejects
	 * any non-blank value.
	 */
	private void validateStartWith() throws ValidationException {
		List<Field> fields = JayReflection.getFieldsWithAnnotation(model.getClass(), JayValStartWith.class);
		for (Field field : fields) {
			JayValStartWith annot = field.getDeclaredAnnotation(JayValStartWith.class);
			boolean valido = Validate.isEmpty(JayReflection.getObject(model, field.getName()));
			for (String value : annot.values())
				if (!Validate.isEmpty(JayReflection.getObject(model, field.getName()))
						&& JayReflection.getObject(model, field.getName()).toString().toLowerCase()
						.startsWith(value.toLowerCase()))
					valido = true;
			if (!valido)
				getListMessages().add(new Mensagem(model.getClass().getSimpleName(), Tipo.ERRO, annot.message()+"  "+getKey()));
		}
	}

	// procurar os métodos com as anotações @JayValExist do repositorio e
	// executar validando se é > 0
	public void validExists() throws ValidationException {
		validateRepository(JayValExist.class);
	}

	// procurar os métodos com as anotações @JayValDelete do repositorio e
	// executar validando se é > 0
	public void validExclusion() throws ValidationException {
		validateRepository(JayValDelete.class);
	}

	/**
	 * The repository is found by name, e.g. br.gov.to.tce.model.x.Empenho gives
	 * br.gov.to.tce.repository.x.EmpenhoRepository; a missing class yields no methods and no
	 * error. Each annotated method runs on a new repository built with a fresh EntityManager, with
	 * the model as its only argument.
	 */
	private void validateRepository(Class validator) throws ValidationException {
		List<Method> methods = null;
		try {
			methods = JayReflection.getMethodsWithAnnotation(JayReflection.getModelClassNameComplete(model, "repository"), validator);
		} catch (Exception e) {
			e.printStackTrace();
			getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,e.getMessage()+"  "+getKey()));
		}
		if (!Validate.isEmpty(methods)) {
			for (Method method : methods) {
				Object result = null;
				try {
					result = JayReflection.executeMethod(JayReflection.getModelClassNameComplete(model, "repository"),
							Collections.singletonList(EntityManager.class), Collections.singletonList(JayReflection.getEntityManager()), method.getName(), Arrays.asList(new Class[] { model.getClass() }), model);
				} catch (Exception e) {
					e.printStackTrace();
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,e.getMessage()+"  "+getKey()));
				}
				try {
					// A result fails when it is a number above zero or anything non-numeric, such
					// as a found entity; null and 0 pass. The property named by the annotation's
					// field is read from the result into the message; a numeric result beyond int
					// range throws and the catch records it.
					if (result != null && (Validate.isNumeric(result) && Integer.parseInt(result.toString()) > 0
							|| !Validate.isNumeric(result)))
						getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,JayReflection.getAtributeFromAnnotation(method, validator, "message").toString()+ JayReflection.getObject(result, JayReflection.getAtributeFromAnnotation(method, validator, "field").toString())+"  "+getKey()));
				} catch (Exception e) {
					e.printStackTrace();
					getListMessages().add(new Mensagem(model.getClass().getSimpleName(),Tipo.ERRO,e.getMessage()+"  "+getKey()));
				}
			}
		}

		// ERROs left by earlier steps trigger this throw as well as those added here.
		if (getListMessages().stream().anyMatch(o -> o.getTipo() == Tipo.ERRO))
			throw new ValidationException(getListMessages());
	}

	/**
	 * Lists the distinct idContaContabil values used in table Tabela for this remessa's
	 * idUnidadeGestora, exercicio and remessa that have no match in BalanceteVerificacao for the
	 * same remessa, through a left join keeping rows whose right side is null. Tabela goes into
	 * the SQL unchanged and must have chave and idContaContabil columns. Findings are only added
	 * as messages: ERRO when isRemessaMaiorIgualQue(2019, 12) holds, AVISO otherwise.
	 */
	public void regraExiste(InfoRemessa objeto,String Tabela ) {
		ValidaRemessaValidation.setAndamento("RegraExiste ");
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado =null;
		// escapa aspas simples para uso seguro dentro do literal SQL
		String unidadeGestora = String.valueOf(objeto.getIdUnidadeGestora()).replace("'", "''");
		try {
			resultado = new ContaDisponibilidadeRepository().listObject(""
					+ "	select a.idContaContabil "
					+ " 	from ("
					+ "		select distinct cc.idContaContabil "
					+ "		from "+Tabela+" o INNER JOIN "
					+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
					+ "			ContaContabil cc ON o.idContaContabil = cc.id "
					+ " 	where  i.idUnidadeGestora='"+unidadeGestora+"' and "
					+ "		    i.exercicio="+objeto.getExercicio()+" and i.remessa="+objeto.getRemessa()+""
					+ ") as a "
					+ "left join ("
					+ "		select distinct c.idContaContabil "
					+ "		from BalanceteVerificacao o INNER JOIN "
					+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
					+ "			ContaContabil c ON o.idContaContabil = c.id "
					+ " 	where  i.idUnidadeGestora='"+unidadeGestora+"' and "
					+ "			i.exercicio="+objeto.getExercicio()+" and i.remessa="+objeto.getRemessa()+""
					+ ") b on b.idContaContabil = a.idContaContabil "
					+ "where b.idContaContabil is null ");
		} catch (ApplicationException e) {
			// A failed query is reported and leaves resultado null, so no account list follows.
			getListMessages().add(new Mensagem(Tabela+" - regraExiste",(objeto.isRemessaMaiorIgualQue(2019, 12)) ? Tipo.ERRO : Tipo.AVISO,e.getMessage()));	
		}
		if(resultado!=null && resultado.size()>0) {
			erro.append("A 'contaContabil' deve existir no arquivo 'BalanceteVerificacao.xml'.\n \n Valores encontrados: \n  ");
			for (Object object : resultado) {
				erro.append("Conta Contábil: " + object+ ".\n");
			}
			getListMessages().add(new Mensagem(Tabela,(objeto.isRemessaMaiorIgualQue(2019, 12)) ? Tipo.ERRO : Tipo.AVISO,erro.toString() ));	
		}
	}

}
