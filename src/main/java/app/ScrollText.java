/*
 * Word-wraps a text into lines once, at construction, and draws them shifted up by scrollPixels
 * inside a clipped area, with a proportional scroll bar. scroll keeps scrollPixels between 0 and
 * contentHeight minus viewHeight and derives the bar position scrollOffset from it. drag and onKey
 * both move it in steps of 12 pixels. scrollPixels and scrollOffset are static, so all instances
 * share them and each new construction resets them.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ScrollText
{
	private int padding = 4;
	private int scrollBarHeight = 0;
	public static int scrollOffset = 0;
	private int scrollColor = 255;

	private int lineHeight = 1;
	private Font font;
	private int lineGap = 1, lineSpacing = 2;

	private int width = 0,height = 0;
	private int textWidth = 0;

	int viewHeight = 0;
	public static int scrollPixels = 0;

	int contentHeight = 0;
	private String[] lines = null;

	private int dragY;
	private int margin = 30; 

	public ScrollText(String text, int width, int height)
	{
		this.width = width;
		this.height = height;
		font= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		lineHeight =  font.getHeight();

		// Wrap width and visible height come from the line height. With a 15-pixel font, width 240
		// gives 240 − 30 − 4 + 2 = 208, and height 320 gives 320 − 30 − 2 − 60 − 25 = 203.
		textWidth = width - 2 * lineHeight - padding + 2; 
		viewHeight =  height - 2 * lineHeight - 2 * lineGap - 2 * margin - 25;
		try
		{
			lines = wrapText(text, font, textWidth);
			contentHeight = lines.length * (lineSpacing + font.getHeight()) + HelpCanvas.topOffset;
			// The bar height is viewHeight squared divided by contentHeight, capped at viewHeight;
			// 203 visible pixels of 406 pixels of content give a 101-pixel bar.
			scrollBarHeight = Math.min(viewHeight, viewHeight * viewHeight/contentHeight);
			scrollOffset = 30;
			scrollPixels = 0;

		}
		catch(Exception e)
		{
			System.out.println("Exception in SetText = " + e);
		}
	}

	//**** Method to scroll the help text up and down ****
	private void scroll(int pixels)
	{
		scrollPixels += pixels;
		if (scrollPixels < 0)
		{
			scrollPixels = 0;
		}
		else if (scrollPixels > contentHeight - viewHeight)
		{
			scrollPixels = Math.max(0, contentHeight - viewHeight);
		}
		// The bar offset scales with the scroll position; with viewHeight 203, contentHeight 406
		// and scrollPixels 100 it becomes 50.
		scrollOffset = viewHeight * scrollPixels / contentHeight;
	}

	/*
	 * Wrapping the large text in screen size
	 */
	private static String[] wrapText(String text, Font font, int width)
	{
		Vector result = new Vector();
		StringBuffer sb = new StringBuffer();

		int pos1 = 0;
		int pos2 = text.indexOf(' ');

		if (pos2 == -1)
		{
			pos2 = text.length();
		}

		int lineWidth = 0;
		int spaceWidth = font.stringWidth(" ");

		while (true)
		{
			String word = text.substring(pos1, pos2);
			int wordWidth = font.stringWidth(word);
			// A token that is exactly '>' ends the current line, even an empty one, and is
			// replaced by an empty word. pos2 then skips 3 more characters, so repeated markers in
			// the text give blank lines.
			if ( word.equals(">") ) 
			{
				word = text.substring(pos1 + 1, pos2);
				pos2 += 3;
				result.addElement(sb.toString());

				sb.delete(0, sb.length());
				sb.setLength(0);
				lineWidth = 0;
			}
			lineWidth += wordWidth;
			if (sb.length() > 0)
			{
				lineWidth += spaceWidth;
			}
			// A word goes to a new line only when the current line already has text, so a single
			// word wider than the limit still gets a line of its own.
			if (sb.length() > 0 && lineWidth > width)
			{
				result.addElement(sb.toString());

				sb.setLength(0);
				sb.append(word);
				lineWidth = wordWidth;
			}
			else
			{
				if (sb.length() > 0)
				{
					sb.append(' ');
				}
				sb.append(word);
			}
			// The loop stops after the word that reaches the end of the text; the partial line
			// left over is added after the loop.
			if (pos2 == text.length())
			{
				break;
			}
			pos1 = pos2 + 1;
			pos2 = text.indexOf(' ', pos1);
			if (pos2 == -1)
			{
				pos2 = text.length();
			}
		}
		if (sb.length() > 0)
		{
			result.addElement(sb.toString());
		}

		String[] array = new String[result.size()];
		result.copyInto(array);

		return array;
	}

	//**** Drawing the help text in terms of lines ****
	public final void drawText(Graphics g)
	{
		g.setColor(0,0,0);
		g.fillRect(0, HelpCanvas.topOffset, width, height - HelpCanvas.topOffset);

		g.setFont(font);
		g.setClip(0, 0, width, height);

		g.setClip(0, HelpCanvas.topOffset, width, height-50);

			g.drawImage(ImageBank.splashImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

			g.drawImage(ImageBank.blackImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

		g.setColor(255,255,255);
		g.setFont(font);

		g.setClip(0, HelpCanvas.topOffset, width, height-60-HelpCanvas.topOffset);

		//**** Text in lines ****
		if (lines != null)
		{
			// Line i is drawn at topOffset plus i times the font height plus spacing, minus
			// scrollPixels, so scrolling moves all lines together.
			for (int i = 0; i < lines.length; i++)
				g.drawString(lines[i], 5, HelpCanvas.topOffset + i * (font.getHeight() + lineSpacing) - scrollPixels, Graphics.LEFT | Graphics.TOP);
		}

		//**** Drawing scroll rectangle ****
		g.setColor(scrollColor);
		g.fillRect(textWidth+20, HelpCanvas.topOffset + scrollOffset + 30, padding, scrollBarHeight - HelpCanvas.topOffset); 
		g.setClip(0, 0, width, height);
	}

	//**** Dragging the text box through the pointer ****
	public final void drag(int x, int y)
	{
		// dragY keeps the press point, so every drag event moves 12 pixels forward while the
		// pointer is above that point and back otherwise, however far it moved.
		if(dragY > y)
			scroll(12);
		else
			scroll(-12);
	}

	public final void setDragY(int x, int y)
	{
		this.dragY = y;
	}

	//**** Function to scroll the text up and down on key presses ****
	protected final void onKey(int keyCode)
	{
		switch(keyCode)
		{
			case -2:
			case Canvas.KEY_NUM8:
				scroll(12);      
				break;

			case -1:
			case Canvas.KEY_NUM2:
				scroll(-12);
				break;
		}
	}
}
