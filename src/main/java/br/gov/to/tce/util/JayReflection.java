package br.gov.to.tce.util;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.SicapFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.ClassUtils;

/**
 * Acesso por reflexao a campos, metodos e anotacoes dos modelos, repositorios e validacoes.
 * Os metodos executeMethod repassam a InvocationTargetException do metodo chamado, de modo que
 * getCause() devolve a excecao original (por exemplo a ValidationException).
 */
public class JayReflection {

	/**
	 * Texto que identifica o registro pelas chaves do @SicapKey da classe, por exemplo
	 * " Id Linha: numeroAto=0000000001, cnpj=00000000000100". Vazio quando nao ha chave.
	 */
	public static String getKey(Object model) {
		if (model == null)
			return "";
		SicapKey key = getSicapKey(model.getClass());
		if (key == null || key.keys().trim().isEmpty())
			return "";
		StringBuilder texto = new StringBuilder(" Id Linha: ");
		String separador = "";
		for (String caminho : key.keys().split(",")) {
			caminho = caminho.trim();
			if (caminho.isEmpty())
				continue;
			String nome = caminho.substring(caminho.lastIndexOf('.') + 1);
			Object valor = null;
			for (String alternativa : caminho.split("/")) {
				valor = getObject(model, alternativa.trim());
				// relacao ainda nao preenchida: o valor fica no campo transiente de mesmo nome
				if (valor == null && alternativa.contains("."))
					valor = getObject(model, alternativa.substring(alternativa.lastIndexOf('.') + 1).trim());
				if (valor != null)
					break;
			}
			texto.append(separador).append(nome.contains("/") ? nome.split("/")[0] : nome).append("=").append(formatar(valor));
			separador = ", ";
		}
		return texto.toString();
	}

	private static SicapKey getSicapKey(Class<?> classe) {
		for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
			SicapKey key = c.getAnnotation(SicapKey.class);
			if (key != null)
				return key;
		}
		return null;
	}

	private static String formatar(Object valor) {
		if (valor instanceof java.util.Date)
			return new SimpleDateFormat("dd/MM/yyyy").format((java.util.Date) valor);
		return String.valueOf(valor);
	}

	/** Campos da classe e das superclasses que tem a anotacao (superclasses primeiro). */
	public static List<Field> getFieldsWithAnnotation(Class<?> classe, Class<? extends Annotation> annotation) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : getAllFields(classe))
			if (field.isAnnotationPresent(annotation))
				fields.add(field);
		return fields;
	}

	/** Campos da classe e das superclasses (superclasses primeiro). */
	public static List<Field> getAllFields(Class<?> classe) {
		List<Field> fields = new ArrayList<Field>();
		List<Class<?>> hierarquia = new ArrayList<Class<?>>();
		for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass())
			hierarquia.add(0, c);
		for (Class<?> c : hierarquia)
			for (Field field : c.getDeclaredFields())
				fields.add(field);
		return fields;
	}

	private static Field getField(Class<?> classe, String nome) {
		for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(nome);
			} catch (NoSuchFieldException e) {
				// procura na superclasse
			}
		}
		return null;
	}

	/**
	 * Valor do caminho "a.b.c" a partir de object, lendo os campos (tambem das superclasses) ou,
	 * na falta do campo, o getter. Devolve null se algum passo for null ou nao existir.
	 */
	public static Object getObject(Object object, String caminho) {
		if (caminho == null)
			return null;
		Object atual = object;
		for (String nome : caminho.split("\\.")) {
			if (atual == null)
				return null;
			atual = getValor(atual, nome.trim());
		}
		return atual;
	}

	private static Object getValor(Object object, String nome) {
		Field field = getField(object.getClass(), nome);
		if (field != null) {
			try {
				field.setAccessible(true);
				return field.get(object);
			} catch (Exception e) {
				// sem acesso ao campo: tenta o getter
			}
		}
		String sufixo = nome.isEmpty() ? nome : Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
		for (String getter : new String[] { "get" + sufixo, "is" + sufixo }) {
			try {
				Method method = object.getClass().getMethod(getter);
				return method.invoke(object);
			} catch (Exception e) {
				// tenta o proximo
			}
		}
		return null;
	}

	/** Atribui value ao campo (tambem de superclasse) ou, na falta dele, chama o setter. */
	public static void setObject(Object object, String nome, Object value) {
		Field field = getField(object.getClass(), nome);
		try {
			if (field != null) {
				field.setAccessible(true);
				field.set(object, value);
				return;
			}
			String setter = "set" + Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
			for (Method method : object.getClass().getMethods())
				if (method.getName().equals(setter) && method.getParameterCount() == 1
						&& (value == null || ClassUtils.isAssignable(value.getClass(), method.getParameterTypes()[0], true))) {
					method.invoke(object, value);
					return;
				}
		} catch (Exception e) {
			throw new IllegalArgumentException("Não foi possível atribuir '" + nome + "' em " + object.getClass().getName() + ": " + e, e);
		}
		throw new IllegalArgumentException("Campo '" + nome + "' não existe em " + object.getClass().getName());
	}

	public static Class<?> getClass(String className) throws ClassNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			try {
				return Class.forName(className, true, loader);
			} catch (ClassNotFoundException e) {
				// tenta o carregador desta classe
			}
		}
		return Class.forName(className);
	}

	/** Nova instancia pelo construtor sem parametros. */
	public static Object newInstance(String className) throws Exception {
		Constructor<?> constructor = getClass(className).getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	/** Executa o metodo estatico sem parametros, por exemplo "values" de um enum. */
	public static Object executeStaticMethod(String className, String method) throws Exception {
		Method m = findMethod(getClass(className), method, new Class<?>[0]);
		return m.invoke(null);
	}

	/** Executa o metodo da instancia com os tipos de parametro informados. */
	public static Object executeMethod(Object object, String method, List<?> types, Object... args) throws Exception {
		Method m = findMethod(object.getClass(), method, toClasses(types, args));
		return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : object, args);
	}

	/**
	 * Executa o metodo da classe; se o metodo nao for estatico, a classe e instanciada pelo
	 * construtor sem parametros.
	 */
	public static Object executeMethod(String className, String method, List<?> types, Object... args) throws Exception {
		Class<?> classe = getClass(className);
		Method m = findMethod(classe, method, toClasses(types, args));
		Object instancia = Modifier.isStatic(m.getModifiers()) ? null : newInstance(className);
		return m.invoke(instancia, args);
	}

	/**
	 * Instancia a classe pelo construtor com os tipos/argumentos informados e executa nela o
	 * metodo.
	 */
	public static Object executeMethod(String className, List<?> constructorTypes, List<?> constructorArgs, String method,
			List<?> types, Object... args) throws Exception {
		Class<?> classe = getClass(className);
		Object[] cargs = constructorArgs == null ? new Object[0] : constructorArgs.toArray();
		Constructor<?> constructor = findConstructor(classe, toClasses(constructorTypes, cargs));
		constructor.setAccessible(true);
		Object instancia = constructor.newInstance(cargs);
		return executeMethod(instancia, method, types, args);
	}

	private static Class<?>[] toClasses(List<?> types, Object[] args) {
		if (types == null) {
			Class<?>[] classes = new Class<?>[args == null ? 0 : args.length];
			for (int i = 0; i < classes.length; i++)
				classes[i] = args[i] == null ? Object.class : args[i].getClass();
			return classes;
		}
		Class<?>[] classes = new Class<?>[types.size()];
		for (int i = 0; i < classes.length; i++)
			classes[i] = (Class<?>) types.get(i);
		return classes;
	}

	/** Metodo publico com os tipos exatos; senao o primeiro (tambem nao publico) de tipos compativeis. */
	private static Method findMethod(Class<?> classe, String nome, Class<?>[] types) throws NoSuchMethodException {
		try {
			return classe.getMethod(nome, types);
		} catch (NoSuchMethodException e) {
			for (Class<?> c = classe; c != null; c = c.getSuperclass())
				for (Method m : c.getDeclaredMethods())
					if (m.getName().equals(nome) && ClassUtils.isAssignable(types, m.getParameterTypes(), true)) {
						m.setAccessible(true);
						return m;
					}
			throw e;
		}
	}

	private static Constructor<?> findConstructor(Class<?> classe, Class<?>[] types) throws NoSuchMethodException {
		try {
			return classe.getConstructor(types);
		} catch (NoSuchMethodException e) {
			for (Constructor<?> c : classe.getDeclaredConstructors())
				if (ClassUtils.isAssignable(types, c.getParameterTypes(), true))
					return c;
			throw e;
		}
	}

	/** Valor do atributo attributeName da anotacao no campo ou metodo; null sem a anotacao. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object getAtributeFromAnnotation(AnnotatedElement element, Class annotationClass, String attributeName) {
		Annotation annotation = element.getAnnotation(annotationClass);
		if (annotation == null)
			return null;
		try {
			return annotationClass.getMethod(attributeName).invoke(annotation);
		} catch (Exception e) {
			throw new IllegalArgumentException("Atributo '" + attributeName + "' não existe em @" + annotationClass.getSimpleName(), e);
		}
	}

	/** Metodos da classe (e superclasses) com a anotacao; lista vazia se a classe nao existe. */
	public static List<Method> getMethodsWithAnnotation(String className, Class<? extends Annotation> annotationClass) {
		List<Method> methods = new ArrayList<Method>();
		Class<?> classe;
		try {
			classe = getClass(className);
		} catch (ClassNotFoundException e) {
			return methods;
		}
		for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.isAnnotationPresent(annotationClass) && !m.isBridge())
					methods.add(m);
		return methods;
	}

	/**
	 * Nome completo da classe da camada para o modelo: br.gov.to.tce.model.x.Empenho com
	 * "repository" da br.gov.to.tce.repository.x.EmpenhoRepository.
	 */
	public static String getModelClassNameComplete(Object model, String camada) {
		Class<?> classe = model instanceof Class ? (Class<?>) model : model.getClass();
		String pacote = classe.getPackage() == null ? "" : classe.getPackage().getName();
		pacote = ("." + pacote + ".").replace(".model.", "." + camada + ".");
		pacote = pacote.substring(1, pacote.length() - 1);
		String sufixo = Character.toUpperCase(camada.charAt(0)) + camada.substring(1);
		return (pacote.isEmpty() ? "" : pacote + ".") + classe.getSimpleName() + sufixo;
	}

	/** Anotacao da classe (ou null). */
	public static Annotation getAnnotationFromClass(String className, Class<? extends Annotation> annotationClass) throws ClassNotFoundException {
		return getClass(className).getAnnotation(annotationClass);
	}

	public static EntityManager getEntityManager() {
		return new SicapFactory().getEntityManager();
	}
}
