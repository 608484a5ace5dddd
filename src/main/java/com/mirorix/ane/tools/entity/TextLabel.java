/*
 * Subclasses the AndEngine Text entity without adding behaviour; each constructor passes its
 * arguments straight to the matching Text constructor.
 */
package com.mirorix.ane.tools.entity;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextLabel extends Text {
	/**
	 * pCharactersMaximum sets how many characters the label can hold, so later text longer than
	 * that does not fit.
	 */
	public TextLabel(float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum,
				pVertexBufferObjectManager);
	}

	public TextLabel(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
	}

	public TextLabel(float pX, float pY, IFont pFont, CharSequence pText,
			TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTextOptions, pVertexBufferObjectManager);
	}
}
