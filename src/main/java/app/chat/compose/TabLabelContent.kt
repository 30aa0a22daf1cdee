/*
 * Body of one tab label. It loads the label text from the tab's resource and picks the text and
 * background colors from the selected flag.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seldenor.activity.chat.favorability.FavorabilityTab
import ui.theme.ColorTokens

class TabLabelContent(
	val tab: FavorabilityTab,
	val selected: Boolean
) {
	@Composable
	fun Content() {
		// Selected tabs get the full accent background, and unselected tabs the accent at 0.1.
		Text(
			text = stringResource(tab.labelRes),
			modifier = Modifier
				.fillMaxWidth(0.95f)
				.padding(horizontal = 2.dp)
				.background(
					if (selected) ColorTokens.accent else ColorTokens.accent.copy(alpha = 0.1f),
					RoundedCornerShape(12.dp)
				)
				.padding(vertical = 6.dp),
			style = TextStyle(
				color = if (selected) ColorTokens.selectedText else ColorTokens.unselectedText,
				fontSize = 16.sp,
				fontWeight = FontWeight.Bold,
				textAlign = TextAlign.Center
			)
		)
	}
}
