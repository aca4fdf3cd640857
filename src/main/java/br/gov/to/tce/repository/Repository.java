/*
 * Provides a generic repository for one entity class. It wraps the EntityManager for saving,
 * removing, finding and running JPQL or native queries, and it moves a submission's records to and
 * from XML. Reading runs lerXML, then lerDocumento, then lerRegistro (converter for each child
 * element), then resolverRelacionamentos (looking first in the loaded map, then in buscarNoBanco),
 * and finally save. doXml writes the same shape back through escrever and texto. save, doXml and
 * lerXML report failures into the shared listaErros list rather than throwing, so callers inspect
 * it afterwards. Field reflection is cached per class in CAMPOS, and names are matched without
 * regard to case.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Query;
import javax.persistence.Transient;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.ClassUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Repositorio de uma entidade: persistencia, consultas e a leitura e escrita do arquivo XML da
 * entidade numa remessa (um elemento por registro, um filho por campo).
 */
public class Repository<T> {

	/**
	 * Shared with the caller, so transactions opened outside this class are seen and, depending on
	 * the SicapFactory mode, joined by save and lerXML.
	 */
	protected EntityManager em;
	/**
	 * Used for the JPQL entity name (getNomeEntidade), the XML element names and the source shown
	 * in each error message.
	 */
	protected Class<T> classe;
	/**
	 * Built through the no-arg constructor; it stays null when the class has none or construction
	 * fails. save replaces it with the merged instance.
	 */
	private T entity;

	/**
	 * Accumulates across calls and is never cleared here, which is why lerXML compares error
	 * counts before and after each save.
	 */
	public List<Mensagem> listaErros = new ArrayList<>();
	/**
	 * Optional; when set, lerXML sets its maximum to the number of record elements and advances it
	 * once per record.
	 */
	public JProgressBar jProgressBar;

	public Repository(EntityManager em, Class<T> classe) {
		this.em = em;
		this.classe = classe;
		try {
			this.entity = classe.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			this.entity = null;
		}
	}

	public EntityManager getEntityManager() {
		return em;
	}

	public T getEntity() {
		return entity;
	}

	public void setEntity(T entity) {
		this.entity = entity;
	}

	/**
	 * Valida e grava o registro. Sem transacao aberta, abre e confirma a sua; em PORLOTE uma
	 * transacao aberta por quem chamou fica aberta. Os erros vao para listaErros e o retorno e null.
	 */
	public T save(T dEntity) {
		// Declared outside the try so the catch knows whether this call owns the transaction it
		// may roll back.
		boolean propria = false;
		try {
			setEntity(dEntity);
			// Validation is skipped in discharge mode or when SicapRemessa.validarDados is false.
			// A failure jumps to the ValidationException catch before any transaction work starts.
			if (!SicapFactory.isModoDescarga() && SicapRemessa.validarDados)
				getValidator(dEntity).validate(dEntity);

			// PORREGISTRO mode always commits here, even a transaction the caller opened. In other
			// modes this call commits only when no transaction was active. Example: in PORLOTE
			// lerXML has already begun one, so propria is false and the commit waits for lerXML.
			propria = SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORREGISTRO)
					|| !em.getTransaction().isActive();
			if (!em.getTransaction().isActive())
				em.getTransaction().begin();
			// merge returns a managed copy and leaves the argument detached, hence the id is
			// copied back below so the caller's object, which lerXML keeps in its list, carries
			// it.
			T salvo = em.merge(dEntity);
			// Forces the SQL to run now, so constraint errors surface inside this try even when
			// the commit is deferred to a batch.
			em.flush();
			if (propria)
				em.getTransaction().commit();
			if (dEntity instanceof DefaultEntity)
				((DefaultEntity) dEntity).setId(((DefaultEntity) salvo).getId());
			setEntity(salvo);
			return salvo;
		} catch (ValidationException e) {
			// A validator with several messages has them merged into listaErros; otherwise the
			// exception text becomes a single error.
			if (e.getListMessages().size() > 0)
				Mensagem.reconstruirListaMensagens(listaErros, e.getListMessages());
			else
				listaErros.add(new Mensagem(classe.getSimpleName(), Mensagem.ERRO, e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			// Only a transaction this call owns is rolled back; a caller's batch transaction is
			// left for the caller.
			if (propria && em.getTransaction().isActive())
				em.getTransaction().rollback();
			listaErros.add(new Mensagem(classe.getSimpleName(), Mensagem.ERRO,
					"Erro ao gravar o registro: " + e.getMessage() + "  " + JayReflection.getKey(dEntity)));
		}
		// Reached only through a catch, so null always means the record was not saved.
		return null;
	}

	public void remove(T t) throws ApplicationException {
		try {
			em.getTransaction().begin();
			// remove needs a managed instance, so a detached one is merged first, inside the same
			// transaction.
			em.remove(em.contains(t) ? t : em.merge(t));
			em.getTransaction().commit();
		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	public T find(Object id) throws ApplicationException {
		try {
			// em.find returns null when no row has that id, rather than throwing.
			return em.find(classe, id);
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/** Primeiro registro da consulta JPQL, ou null. */
	@SuppressWarnings("unchecked")
	public T find(String jpql) throws ApplicationException {
		try {
			// setMaxResults(1) keeps the query from loading every row, and an empty result gives
			// null instead of the NoResultException of getSingleResult.
			List<T> lista = em.createQuery(jpql).setMaxResults(1).getResultList();
			return lista.isEmpty() ? null : lista.get(0);
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> list() {
		// JPQL names the entity, not the table, so the @Entity name is used when one is declared.
		return em.createQuery("select o from " + getNomeEntidade(classe) + " o").getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<T> list(String jpql) throws ApplicationException {
		try {
			return em.createQuery(jpql).getResultList();
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/** Os primeiros registros da consulta JPQL, no maximo limite. */
	@SuppressWarnings("unchecked")
	public List<T> list(String jpql, int limite) throws ApplicationException {
		try {
			return em.createQuery(jpql).setMaxResults(limite).getResultList();
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/** Verdadeiro quando a consulta JPQL devolve um valor nao nulo (e maior que zero, se numero). */
	public boolean existe(String jpql) throws ApplicationException {
		try {
			List<?> lista = em.createQuery(jpql).setMaxResults(1).getResultList();
			Object valor = lista.isEmpty() ? null : lista.get(0);
			// Example: "select count(o) ..." returning 0 gives false and 3 gives true; a query
			// returning an entity gives true whenever a row exists.
			return valor != null && (!(valor instanceof Number) || ((Number) valor).doubleValue() > 0);
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/** Resultado de uma consulta SQL nativa; os parametros dados ocupam ?1, ?2... na ordem. */
	@SuppressWarnings("unchecked")
	public List<Object[]> listObject(String sql, Object... parametros) throws ApplicationException {
		try {
			Query query = em.createNativeQuery(sql);
			for (int i = 0; i < parametros.length; i++)
				query.setParameter(i + 1, parametros[i]);
			return query.getResultList();
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/** Apaga os registros da entidade que pertencem a remessa da chave. */
	public int dropSchema(String chave) {
		// Entities with an infoRemessa relation are filtered through it; others are expected to
		// carry a chave field of their own.
		String campo = campo(classe, "infoRemessa") != null ? "o.infoRemessa.chave" : "o.chave";
		try {
			em.getTransaction().begin();
			// A bulk delete runs straight in the database: it skips cascades and does not update
			// instances already managed by em.
			int total = em.createQuery("delete from " + getNomeEntidade(classe) + " o where " + campo + " = :chave")
					.setParameter("chave", chave).executeUpdate();
			em.getTransaction().commit();
			return total;
		} catch (RuntimeException e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			// Rethrown unchanged, unlike the query methods that wrap in ApplicationException.
			throw e;
		}
	}

	/**
	 * Valores das chaves (SicapKey da entidade) repetidos na remessa, com a quantidade de
	 * registros por ultima coluna.
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getDuplicatedKey(InfoRemessa remessa) {
		// Example: SicapKey "idCredor, numero" with idCredor @Transient becomes
		// "o.credor.idCredor, o.numero", reused in both select and group by.
		String chaves = Arrays.stream(getChaves(classe)).map(o -> "o." + caminhoPersistido(classe, o))
				.collect(Collectors.joining(", "));
		Map<String, Object> parametros = new LinkedHashMap<>();
		// Each result row holds the key values in SicapKey order, followed by the count, and only
		// groups with more than one record appear.
		Query query = em.createQuery("select " + chaves + ", count(o) from " + getNomeEntidade(classe) + " o where "
				+ filtroRemessa(remessa, parametros) + " group by " + chaves + " having count(o) > 1");
		// Binds the parameters filtroRemessa registered, so the filter text and its values cannot
		// drift apart.
		parametros.forEach(query::setParameter);
		return query.getResultList();
	}

	/** Registros da remessa no mesmo leiaute que lerXML le. */
	@SuppressWarnings("unchecked")
	public String doXml(InfoRemessa remessa) {
		try {
			Map<String, Object> parametros = new LinkedHashMap<>();
			Query query = em.createQuery("select o from " + getNomeEntidade(classe) + " o where "
					+ filtroRemessa(remessa, parametros));
			parametros.forEach(query::setParameter);
			Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Example: Empenho gives root Empenhos with one Empenho child per record; lerXML
			// ignores the root name and reads only its child elements.
			Element raiz = documento.createElement(classe.getSimpleName() + "s");
			documento.appendChild(raiz);
			for (Object registro : (List<Object>) query.getResultList()) {
				Element elemento = documento.createElement(classe.getSimpleName());
				raiz.appendChild(elemento);
				for (Field campo : getCampos(classe)) {
					// A relation is written as the related record's key values, each under the
					// first alternative of its origem name, so lerXML can read them back into
					// scalar fields and resolve the relation again.
					if (isRelacao(campo)) {
						Object relacionado = campo.get(registro);
						String[] chavesAlvo = getChaves(campo.getType());
						String[] origem = getOrigem(campo, chavesAlvo);
						// A null relation writes nothing; the loop follows origem, which getOrigem
						// derives from chavesAlvo unless the field has its own SicapKey.
						for (int i = 0; relacionado != null && i < origem.length; i++)
							escrever(documento, elemento, origem[i].split("/")[0].trim(), JayReflection.getObject(relacionado, chavesAlvo[i]));
					} else if (!campo.isAnnotationPresent(Transient.class) && !campo.isAnnotationPresent(OneToMany.class)
							&& !campo.isAnnotationPresent(OneToOne.class) && !campo.getName().equals("infoRemessa")
							&& !(registro instanceof DefaultEntity && campo.getName().equals("id"))) {
						// @Transient fields, inverse sides, infoRemessa and a DefaultEntity id are
						// left out, because reading rebuilds them (setChave, relation lookup,
						// generated id).
						escrever(documento, elemento, campo.getName(), campo.get(registro));
					}
				}
			}
			// An identity transform that only serialises the DOM, indented.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter saida = new StringWriter();
			transformer.transform(new DOMSource(documento), new StreamResult(saida));
			return saida.toString();
		} catch (Exception e) {
			// Any failure, reflection or XML, becomes one error and a null result.
			e.printStackTrace();
			listaErros.add(new Mensagem(classe.getSimpleName(), Mensagem.ERRO, e.getMessage()));
			return null;
		}
	}

	private void escrever(Document documento, Element elemento, String nome, Object valor) {
		// Null values produce no element; on reading, a missing element leaves the field at its
		// default.
		if (valor == null)
			return;
		Element filho = documento.createElement(nome);
		filho.setTextContent(texto(valor));
		elemento.appendChild(filho);
	}

	private String texto(Object valor) {
		// toPlainString avoids exponent notation: a BigDecimal of 1E+3 becomes "1000", which
		// converter parses back.
		if (valor instanceof BigDecimal)
			return ((BigDecimal) valor).toPlainString();
		// Mirrors converter: the enum's valor code when present, otherwise its constant name.
		if (valor instanceof Enum) {
			Object codigo = JayReflection.getObject(valor, "valor");
			return codigo != null ? codigo.toString() : ((Enum<?>) valor).name();
		}
		// Any java.util.Date apart from java.sql.Date, including java.sql.Timestamp, is written as
		// yyyy-MM-dd, so the time of day is dropped.
		if (valor instanceof java.util.Date && !(valor instanceof java.sql.Date))
			return new java.sql.Date(((java.util.Date) valor).getTime()).toString();
		return valor.toString();
	}

	/**
	 * Validacao do modelo: a classe de mesmo nome com sufixo Validation no pacote de validacao
	 * (ex.: model.contestado.mensal.Empenho -> validation.contestado.mensal.EmpenhoValidation); sem
	 * ela, apenas as anotacoes do modelo.
	 */
	@SuppressWarnings("unchecked")
	public Validation<T> getValidator(T t) {
		try {
			// A missing validation class yields an anonymous default Validation. Other reflection
			// failures throw IllegalStateException, which save's generic catch records as an
			// error.
			return (Validation<T>) Class.forName(JayReflection.getModelClassNameComplete(t, "validation")).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return new Validation<T>() {
			};
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<T> lerXML(String caminho, InfoRemessa remessa, HashMap relacionais, Object validationController)
			throws ValidationException {
		// Defaults to saving every record read.
		return lerXML(caminho, remessa, relacionais, validationController, true);
	}

	public List<T> lerXML(String caminho, InfoRemessa remessa, HashMap relacionais, boolean salvar)
			throws ValidationException {
		// Used by callers that only parse, with salvar false, and need no controller.
		return lerXML(caminho, remessa, relacionais, null, salvar);
	}

	/**
	 * Le o arquivo da entidade na pasta caminho (ou o proprio texto XML, quando caminho comeca por
	 * '<'). Cada registro recebe a chave da remessa, tem os relacionamentos resolvidos, e com salvar
	 * e validado e gravado; os registros invalidos ficam fora da lista e suas mensagens em
	 * listaErros. Arquivo ausente devolve lista vazia.
	 */
	@SuppressWarnings("unchecked")
	public List<T> lerXML(String caminho, InfoRemessa remessa, HashMap relacionais, Object validationController,
			boolean salvar) throws ValidationException {
		List<T> registros = new ArrayList<>();
		String arquivo = getNomeArquivo();
		Document documento;
		try {
			// Read and parse failures are the only errors here that are thrown instead of
			// collected.
			documento = lerDocumento(caminho, arquivo);
		} catch (Exception e) {
			throw new ValidationException(new Mensagem(arquivo + ".xml", Mensagem.ERRO,
					"Não foi possível ler o arquivo '" + arquivo + ".xml': " + e.getMessage()));
		}
		// Null means the folder could not be listed or holds no matching file, so an absent file
		// is not an error.
		if (documento == null)
			return registros;

		List<Element> elementos = filhos(documento.getDocumentElement());
		if (jProgressBar != null) {
			jProgressBar.setMaximum(elementos.size());
			jProgressBar.setValue(0);
		}
		// In batch mode one transaction covers the whole file; save joins it (its propria is
		// false) and it is committed after the loop.
		boolean lote = salvar && SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE);
		if (lote && !em.getTransaction().isActive())
			em.getTransaction().begin();
		// One-based position of the record element, used in messages and as the progress value.
		int linha = 0;
		for (Element elemento : elementos) {
			linha++;
			if (jProgressBar != null)
				jProgressBar.setValue(linha);
			T registro;
			try {
				registro = lerRegistro(elemento, arquivo, linha);
			} catch (ReflectiveOperationException e) {
				listaErros.add(new Mensagem(arquivo + ".xml", Mensagem.ERRO, e.getMessage()));
				continue;
			}
			// lerRegistro already logged the conversion error, so the record is simply dropped.
			if (registro == null)
				continue;
			// Stamps the submission on the record before saving so it is persisted with that
			// chave.
			if (registro instanceof DefaultEntity && remessa != null)
				((DefaultEntity) registro).setChave(remessa);
			resolverRelacionamentos(registro, remessa, relacionais);
			if (!salvar) {
				registros.add(registro);
				continue;
			}
			// A record is kept only if save succeeded and no new ERRO message appeared; messages
			// of other types do not exclude it.
			long errosAntes = contarErros();
			T salvo = save(registro);
			if (salvo != null && contarErros() == errosAntes)
				registros.add(registro);
		}
		// Checked first because nothing in this method opens a transaction after the loop.
		if (lote && em.getTransaction().isActive())
			em.getTransaction().commit();
		return registros;
	}

	private long contarErros() {
		// Only messages whose tipo is ERRO count.
		return listaErros.stream().filter(o -> Mensagem.ERRO.equals(o.getTipo())).count();
	}

	/** Nome do arquivo: o arquivo atual da carga quando e desta entidade (EmpenhoResto), senao a classe. */
	private String getNomeArquivo() {
		String nome = classe.getSimpleName();
		// Cuts from the first "(" onward. Example: class Empenho with arquivoAtual "EmpenhoResto
		// (2)" gives "EmpenhoResto", which starts with "empenho", so that file name is used.
		String atual = SicapRemessa.arquivoAtual == null ? "" : SicapRemessa.arquivoAtual.replaceAll("\\(.*$", "").trim();
		return atual.toLowerCase().startsWith(nome.toLowerCase()) ? atual : nome;
	}

	private Document lerDocumento(String caminho, String arquivo) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		// A leading '<' means caminho holds the XML text itself rather than a folder.
		if (caminho.trim().startsWith("<"))
			return fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(caminho.trim())));
		// listFiles returns null when the path is not a readable directory.
		File[] arquivos = new File(caminho).listFiles();
		if (arquivos == null)
			return null;
		// The name is matched without regard to case, and the first match wins.
		for (File f : arquivos)
			if (f.isFile() && f.getName().equalsIgnoreCase(arquivo + ".xml"))
				return fabrica.newDocumentBuilder().parse(f);
		return null;
	}

	private static List<Element> filhos(Element pai) {
		List<Element> lista = new ArrayList<>();
		// Text nodes, such as the indentation doXml writes, are skipped so only elements count as
		// records or fields.
		for (Node no = pai.getFirstChild(); no != null; no = no.getNextSibling())
			if (no instanceof Element)
				lista.add((Element) no);
		return lista;
	}

	private T lerRegistro(Element elemento, String arquivo, int linha) throws ReflectiveOperationException {
		// A fresh instance per element, so no state carries over between records.
		T registro = classe.getDeclaredConstructor().newInstance();
		for (Element filho : filhos(elemento)) {
			Field campo = campo(classe, filho.getTagName());
			// Unknown tags are ignored. Relation fields are skipped here because their keys arrive
			// in scalar fields and are resolved later.
			if (campo == null || isRelacao(campo))
				continue;
			try {
				Object valor = converter(campo.getType(), filho.getTextContent());
				// Setting null on a primitive would fail, so an empty value leaves the primitive
				// at its default.
				if (valor != null || !campo.getType().isPrimitive())
					campo.set(registro, valor);
			} catch (RuntimeException e) {
				// One bad value discards the whole record, and the message names the field, the
				// text and the record position.
				listaErros.add(new Mensagem(arquivo + ".xml", Mensagem.ERRO, "Foi informado um valor (campo '"
						+ campo.getName() + "' = " + filho.getTextContent() + ") não aceito pelo layout! Registro " + linha));
				return null;
			}
		}
		return registro;
	}

	/** Texto do XML no tipo do campo: datas yyyy-MM-dd, decimais com ponto, enums pelo codigo. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object converter(Class<?> tipo, String texto) {
		// Strings are kept as given, untrimmed and possibly empty; every other type is trimmed and
		// an empty value becomes null.
		if (tipo == String.class)
			return texto;
		String valor = texto.trim();
		if (valor.isEmpty())
			return null;
		// Wrapping the primitive type sends int and Integer alike to the numeric parser.
		if (Number.class.isAssignableFrom(ClassUtils.primitiveToWrapper(tipo)))
			return Util.parseStringToNumber(valor, tipo);
		// Only "1", "true" or "S" (any case for the last two) give true; any other text gives
		// false without an error.
		if (tipo == Boolean.class || tipo == boolean.class)
			return valor.equals("1") || valor.equalsIgnoreCase("true") || valor.equalsIgnoreCase("S");
		if (tipo == Character.class || tipo == char.class)
			return valor.charAt(0);
		// Only the first ten characters are used, so a suffix such as "T10:30:00" is ignored;
		// shorter text throws and lerRegistro reports it.
		if (tipo == java.sql.Date.class)
			return java.sql.Date.valueOf(valor.substring(0, 10));
		// Timestamps are read as date only, at midnight.
		if (tipo == java.sql.Timestamp.class)
			return java.sql.Timestamp.valueOf(LocalDate.parse(valor.substring(0, 10)).atStartOfDay());
		if (tipo == java.util.Date.class)
			return new java.util.Date(java.sql.Date.valueOf(valor.substring(0, 10)).getTime());
		if (tipo == LocalDate.class)
			return LocalDate.parse(valor.substring(0, 10));
		// A LocalDateTime text longer than ten characters must be a full ISO date-time; otherwise
		// it becomes midnight of that date.
		if (tipo == LocalDateTime.class)
			return valor.length() > 10 ? LocalDateTime.parse(valor) : LocalDate.parse(valor).atStartOfDay();
		// Enums match their valor code first, then the constant name; text matching neither makes
		// Enum.valueOf throw.
		if (tipo.isEnum()) {
			for (Object constante : tipo.getEnumConstants()) {
				Object codigo = JayReflection.getObject(constante, "valor");
				if (codigo != null && codigo.toString().equals(valor))
					return constante;
			}
			return Enum.valueOf((Class<Enum>) tipo, valor);
		}
		// Unsupported field types fail as a layout error for that record in lerRegistro.
		throw new IllegalArgumentException("tipo não suportado: " + tipo.getName());
	}

	/**
	 * Preenche cada relacionamento pelos campos de chave do registro: primeiro nos registros ja lidos
	 * da carga (relacionais), senao por consulta a entidade relacionada na mesma remessa.
	 */
	@SuppressWarnings("rawtypes")
	private void resolverRelacionamentos(Object registro, InfoRemessa remessa, HashMap relacionais) {
		for (Field campo : getCampos(registro.getClass())) {
			try {
				// Relations already set, and all non-relation fields, are left untouched.
				if (!isRelacao(campo) || campo.get(registro) != null)
					continue;
				String[] chavesAlvo = getChaves(campo.getType());
				String[] origem = getOrigem(campo, chavesAlvo);
				// Skipped when the target declares no SicapKey or the field's own SicapKey lists a
				// different number of fields.
				if (chavesAlvo.length == 0 || origem.length != chavesAlvo.length)
					continue;
				Object[] valores = new Object[origem.length];
				boolean completo = true;
				for (int i = 0; i < origem.length; i++) {
					// Example: origem "idCredor/cpf" takes idCredor and falls back to cpf only
					// when idCredor is null.
					for (String alternativa : origem[i].split("/"))
						valores[i] = valores[i] != null ? valores[i] : JayReflection.getObject(registro, alternativa.trim());
					// Any null or blank key value leaves the relation unresolved and null.
					completo &= valores[i] != null && !valores[i].toString().trim().isEmpty();
				}
				if (!completo)
					continue;
				// Memory comes first, so records loaded earlier in the same load are found without
				// a query.
				Object encontrado = buscarNosRelacionais(relacionais, campo.getType(), chavesAlvo, valores);
				if (encontrado == null)
					encontrado = buscarNoBanco(campo.getType(), chavesAlvo, valores, remessa);
				if (encontrado != null)
					campo.set(registro, encontrado);
			} catch (ReflectiveOperationException e) {
				// A reflection failure is printed, and only this field is skipped.
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private Object buscarNosRelacionais(HashMap relacionais, Class<?> alvo, String[] chaves, Object[] valores) {
		// relacionais is keyed by the target's simple class name; each entry must itself be a Map
		// or it is ignored.
		Object mapa = relacionais == null ? null : relacionais.get(alvo.getSimpleName());
		if (!(mapa instanceof Map))
			return null;
		// Fast path: the inner map is looked up by the first key value's text and then checked on
		// all keys, since the first key alone may not be unique; otherwise every entry is scanned.
		Object direto = ((Map) mapa).get(valores[0].toString());
		if (direto != null && mesmaChave(direto, chaves, valores))
			return direto;
		for (Object candidato : ((Map) mapa).values())
			if (mesmaChave(candidato, chaves, valores))
				return candidato;
		return null;
	}

	private boolean mesmaChave(Object candidato, String[] chaves, Object[] valores) {
		for (int i = 0; i < chaves.length; i++) {
			Object valor = JayReflection.getObject(candidato, chaves[i]);
			// Compares by texto, so an Integer 5 matches a String "5" and an enum matches its
			// code.
			if (valor == null || !texto(valor).trim().equals(texto(valores[i]).trim()))
				return false;
		}
		return true;
	}

	private Object buscarNoBanco(Class<?> alvo, String[] chaves, Object[] valores, InfoRemessa remessa) {
		// The database is searched only for targets with an infoRemessa relation, and only within
		// a remessa that has a chave.
		if (remessa == null || remessa.getChave() == null || campo(alvo, "infoRemessa") == null)
			return null;
		try {
			StringBuilder jpql = new StringBuilder("select o from " + getNomeEntidade(alvo) + " o where o.infoRemessa.chave = :chave");
			List<Object> parametros = new ArrayList<>();
			for (int i = 0; i < chaves.length; i++) {
				// Each value is converted to the type at the end of its persisted path. Example:
				// text "123" for a Long path binds Long 123; an unresolvable path binds a String.
				String caminho = caminhoPersistido(alvo, chaves[i]);
				jpql.append(" and o.").append(caminho).append(" = :p").append(i);
				parametros.add(converter(tipoDoCaminho(alvo, caminho), texto(valores[i])));
			}
			// The first match is enough to fill the relation.
			Query query = em.createQuery(jpql.toString()).setParameter("chave", remessa.getChave()).setMaxResults(1);
			for (int i = 0; i < parametros.size(); i++)
				query.setParameter("p" + i, parametros.get(i));
			List<?> lista = query.getResultList();
			return lista.isEmpty() ? null : lista.get(0);
		} catch (RuntimeException e) {
			// A query failure only leaves the relation unset.
			e.printStackTrace();
			return null;
		}
	}

	/** Filtro JPQL da remessa: pela chave, ou por exercicio, remessa e unidade gestora. */
	private String filtroRemessa(InfoRemessa remessa, Map<String, Object> parametros) {
		// Same rule as dropSchema: filter through infoRemessa when the entity has it. remessa must
		// not be null.
		String prefixo = campo(classe, "infoRemessa") != null ? "o.infoRemessa." : "o.";
		// A chave, when present, is the whole filter; otherwise exercicio and remessa are used,
		// plus the unit when one is given.
		if (remessa.getChave() != null) {
			parametros.put("chave", remessa.getChave());
			return prefixo + "chave = :chave";
		}
		parametros.put("exercicio", remessa.getExercicio());
		parametros.put("remessa", remessa.getRemessa());
		String filtro = prefixo + "exercicio = :exercicio and " + prefixo + "remessa = :remessa";
		// A null or empty unit id adds no unit condition.
		if (remessa.getIdUnidadeGestora() != null && !remessa.getIdUnidadeGestora().isEmpty()) {
			parametros.put("unidade", remessa.getIdUnidadeGestora());
			filtro += " and " + prefixo + "idUnidadeGestora = :unidade";
		}
		return filtro;
	}

	private static String getNomeEntidade(Class<?> classe) {
		javax.persistence.Entity anotacao = classe.getAnnotation(javax.persistence.Entity.class);
		// An empty @Entity name falls back to the simple class name.
		return anotacao != null && !anotacao.name().isEmpty() ? anotacao.name() : classe.getSimpleName();
	}

	/** Campos da chave de negocio da classe (SicapKey), ex.: "ato.numeroAto". */
	private static String[] getChaves(Class<?> classe) {
		SicapKey chave = classe.getAnnotation(SicapKey.class);
		// Keys are comma separated and trimmed; a class without SicapKey gives an empty array,
		// which resolverRelacionamentos treats as unresolvable.
		return chave == null ? new String[0] : Arrays.stream(chave.keys().split(",")).map(String::trim).toArray(String[]::new);
	}

	/**
	 * Campos do registro que guardam a chave do relacionado: os do SicapKey do campo, senao os de
	 * mesmo nome da chave do relacionado (ultimo trecho: "ato.numeroAto" -> "numeroAto"); "a/b" sao
	 * campos alternativos, vale o primeiro preenchido.
	 */
	private static String[] getOrigem(Field campo, String[] chavesAlvo) {
		SicapKey chave = campo.getAnnotation(SicapKey.class);
		if (chave != null)
			return Arrays.stream(chave.keys().split(",")).map(String::trim).toArray(String[]::new);
		// A key with no dot keeps its whole name, since lastIndexOf returns -1 and substring
		// starts at 0.
		return Arrays.stream(chavesAlvo).map(o -> o.substring(o.lastIndexOf('.') + 1)).toArray(String[]::new);
	}

	/** Troca um campo @Transient da chave pelo relacionamento que o guarda (idCredor -> credor.idCredor). */
	private static String caminhoPersistido(Class<?> classe, String chave) {
		Field campo = campo(classe, chave);
		// Dotted paths, unknown names and persisted fields are returned unchanged.
		if (chave.contains(".") || campo == null || !campo.isAnnotationPresent(Transient.class))
			return chave;
		// The first relation, in field order, whose type has a persisted field of that name wins.
		for (Field relacao : getCampos(classe)) {
			Field alvo = isRelacao(relacao) ? campo(relacao.getType(), chave) : null;
			if (alvo != null && !alvo.isAnnotationPresent(Transient.class))
				return relacao.getName() + "." + alvo.getName();
		}
		return chave;
	}

	private static Class<?> tipoDoCaminho(Class<?> classe, String caminho) {
		Class<?> tipo = classe;
		// Example: "credor.idCredor" resolves the credor field's type, then idCredor's type within
		// it.
		for (String parte : caminho.split("\\.")) {
			Field campo = campo(tipo, parte);
			if (campo == null)
				return String.class;
			tipo = campo.getType();
		}
		return tipo;
	}

	private static boolean isRelacao(Field campo) {
		// infoRemessa is never treated as a keyed relation; lerXML sets it through setChave.
		if (campo.getName().equals("infoRemessa") || campo.getType() == InfoRemessa.class)
			return false;
		OneToOne umParaUm = campo.getAnnotation(OneToOne.class);
		// Only owning sides count: ManyToOne, or OneToOne without mappedBy. Inverse sides hold no
		// key on this record.
		return campo.isAnnotationPresent(ManyToOne.class) || (umParaUm != null && umParaUm.mappedBy().isEmpty());
	}

	/** Campos por classe, guardados: lerXML os procura para cada campo de cada registro. */
	private static final Map<Class<?>, List<Field>> CAMPOS = new ConcurrentHashMap<>();

	private static List<Field> getCampos(Class<?> classe) {
		// computeIfAbsent on the concurrent map builds each class's list only once, even when
		// threads race.
		return CAMPOS.computeIfAbsent(classe, Repository::lerCampos);
	}

	private static List<Field> lerCampos(Class<?> classe) {
		Map<String, Field> campos = new LinkedHashMap<>();
		for (Field campo : JayReflection.getAllFields(classe))
			if (!Modifier.isStatic(campo.getModifiers())) {
				campo.setAccessible(true);
				// o campo da subclasse, que vem depois, esconde o de mesmo nome da superclasse
				campos.put(campo.getName(), campo);
			}
		// A replaced entry keeps the position where its name was first inserted, which fixes the
		// element order doXml writes.
		return new ArrayList<>(campos.values());
	}

	/** Campo pelo nome, sem diferenciar maiusculas, na classe ou nas superclasses. */
	private static Field campo(Class<?> classe, String nome) {
		// If two field names differ only by case, the first in list order is returned.
		for (Field campo : getCampos(classe))
			if (campo.getName().equalsIgnoreCase(nome))
				return campo;
		return null;
	}
}
