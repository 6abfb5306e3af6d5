/*
 * Holds the code atom's settings: a function kind and input and output strings. They are loaded
 * from the archive after the base input attributes and reached through plain getters and setters.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class SmartCodeAttrib extends InputScndAttrib {
    /**
     * These defaults hold until serialize loads values or a setter replaces them.
     */
    int m_nFunctionKind = 0;
    String m_strInputValue = "";
    String m_strOutputValue = "";

    // Serialize 함수
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
        // The extra fields are read only when loading, in the fixed order kind, input, output,
        // which must match the archive layout.
        if (!ar.isStored()) {
            m_nFunctionKind = ar.toInt();
            m_strInputValue = ar.toStringX();
            m_strOutputValue = ar.toStringX();
        }
    }

    public int getFunctionKind() {
        return m_nFunctionKind;
    }

    public void setFunctionKind(int nFunctionKind) {
        this.m_nFunctionKind = nFunctionKind;
    }

    public String getInputValue() {
        return m_strInputValue;
    }

    public void setInputValue(String strInputValue) {
        this.m_strInputValue = strInputValue;
    }

    public String getOutputValue() {
        return m_strOutputValue;
    }

    public void setOutputValue(String strOutputValue) {
        this.m_strOutputValue = strOutputValue;
    }
}
