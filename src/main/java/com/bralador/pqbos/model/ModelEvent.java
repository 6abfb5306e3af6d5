package com.bralador.pqbos.model;

import java.util.EventObject;

/** An event sent to the model through LightJDoc.fireModelEvent. */
public class ModelEvent extends EventObject {

	private final ModelEventType m_eType;

	public ModelEvent(Object source, ModelEventType eType) {
		super(source);
		m_eType = eType;
	}

	public ModelEventType getType() {
		return m_eType;
	}
}
