package br.gov.to.tce.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.annotation.SicapKey;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

class UtilTest {

	static class Base {
		protected String cnpj = "00000000000191";
	}

	static class Ato extends Base {
		String numeroAto;
	}

	@SicapKey(keys = "admissao.numeroAto, cnpj")
	static class Licenca extends Base {
		Ato admissao;
		String numeroAto = "0000000009";
	}

	@Test
	void getKeyNomeiaAsChavesDoSicapKey() {
		Licenca licenca = new Licenca();
		licenca.admissao = new Ato();
		licenca.admissao.numeroAto = "0000000001";
		assertEquals(" Id Linha: numeroAto=0000000001, cnpj=00000000000191", JayReflection.getKey(licenca));
		// relacao ainda nao preenchida: vale o campo transiente de mesmo nome
		licenca.admissao = null;
		assertEquals(" Id Linha: numeroAto=0000000009, cnpj=00000000000191", JayReflection.getKey(licenca));
		assertEquals("", JayReflection.getKey(new Ato()));
	}

	@Test
	void getObjectSegueCaminhoComSuperclasseENull() {
		Licenca licenca = new Licenca();
		licenca.admissao = new Ato();
		assertEquals("00000000000191", JayReflection.getObject(licenca, "admissao.cnpj"));
		assertNull(JayReflection.getObject(licenca, "admissao.numeroAto.length"));
		assertNull(JayReflection.getObject(licenca, "naoExiste"));
		JayReflection.setObject(licenca, "cnpj", "1");
		assertEquals("1", JayReflection.getObject(licenca, "cnpj"));
	}

	@Test
	void isBiggerComparaNumerosEDatas() {
		assertTrue(Validate.isBigger(new BigDecimal("10.5"), 10, false));
		assertFalse(Validate.isBigger(10L, 10, false));
		assertTrue(Validate.isBigger(10L, 10, true));
		assertTrue(Validate.isBigger(new java.util.Date(2000), new java.sql.Date(1000), false));
		assertFalse(Validate.isBigger(java.sql.Date.valueOf("2019-01-01"), java.sql.Date.valueOf("2019-01-01"), false));
		assertTrue(Validate.isEqual(2019, Date.getAno(java.sql.Date.valueOf("2019-05-31"))));
	}
}
