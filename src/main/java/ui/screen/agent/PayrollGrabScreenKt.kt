/*
 * Shows a paged list of orders that can be claimed, with a confirm dialog before a claim and a
 * success dialog after one. The screen never changes state itself. Every tap, pull-to-refresh and
 * lifecycle resume goes to the view model as a PayrollGrabEvent through onIntent, and the UI is
 * redrawn from the uiState flow and the paging flow. A claim runs as RequestClaim with an order
 * id, then ConfirmClaim or CancelClaim, with the confirm dialog driven by confirmingOrderId and
 * the success dialog by claimSuccessMessage. Each value emitted on the effect flow calls
 * onSuccess.
 */
package ui.screen.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabEvent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabUiState
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabViewModel
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import ui.components.BiuContainer
import ui.components.pagingItemKey
import ui.components.pagingLoadStateFooter
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.TrackPageView

/**
 * 抢单 Tab
 * @param viewModel 代理工资ViewModel（通过Hilt注入）
 * @param onBack 点击返回按钮回调
 * @param onSuccess 收到成功事件后的回调
 */
@Composable
public fun PayrollGrabScreen(
  viewModel: PayrollGrabViewModel = hiltViewModel(),
  onBack: () -> Unit = {},
  onSuccess: () -> Unit = {}
) {
  TrackPageView(pageId = "payroll_grab", pageName = "抢单")
  // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED, so
  // the dialogs below react to state changes only while the screen is visible.
  val state: PayrollGrabUiState by
      viewModel.uiState.collectAsStateWithLifecycle()
  // The same LazyPagingItems instance goes to BiuContainer and to the row builder, so the
  // container and the list read one shared load state and item count.
  val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
  // Keyed on Unit, Init is sent once each time the screen enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { viewModel.onIntent(PayrollGrabEvent.Init) }

  // 收到一次性事件后回调 onSuccess
  LaunchedEffect(Unit) {
    // The emitted value is ignored, and every effect calls onSuccess. Because the effect is keyed
    // on Unit, it keeps the onSuccess lambda from the first composition even if the caller later
    // passes another one.
    viewModel.effect.collectLatest { onSuccess() }
  }

  // 页面重新可见时刷新
  val lifecycleOwner = LocalLifecycleOwner.current
  // Keyed on lifecycleOwner, so the observer moves to a new owner when it changes and is removed
  // when the screen leaves composition.
  DisposableEffect(lifecycleOwner) {
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        // An observer added while the lifecycle is already resumed also receives ON_RESUME. So
        // Refresh is sent on first display, next to Init, as well as on each return from the
        // background or another screen.
        viewModel.onIntent(PayrollGrabEvent.Refresh)
      }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Without this removal the observer would outlive the screen and keep sending Refresh to the
    // view model.
    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
  }

  // The Scaffold's paddingValues carry the top bar height and are applied to the list container so
  // the first row does not sit under the bar. The container's onRefreshed sends the same Refresh
  // intent used on resume.
  Scaffold(
      topBar = {
          CustomTopBar(
              title = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_title),
              onBack = onBack
          )
      },
      floatingActionButton = {
          FloatingActionButton(
              onClick = { viewModel.onIntent(PayrollGrabEvent.OpenMyOrders) },
              shape = RoundedCornerShape(16.dp),
              containerColor = Color(0xFF68D7C6),
              contentColor = Color.White
          ) {
              // This is a text-only button. It sends OpenMyOrders, the same intent as the success
              // dialog's view button.
              Text(
                  text = SafeStringUtils.safeStringResource(R.string.agent_payroll_my_orders),
                  fontSize = 14.sp,
                  fontWeight = FontWeight.Medium
              )
          }
      },
      containerColor = Color(0xFFF5F5F5)
  ) { paddingValues ->
    BiuContainer(
              lazyPagingItems = pagingItems,
              modifier = Modifier.fillMaxSize().padding(paddingValues),
              emptyTextRes = R.string.agent_payroll_empty_state,
              onRefreshed = { viewModel.onIntent(PayrollGrabEvent.Refresh) }
          ) { items ->
              LazyColumn(
                  modifier = Modifier.fillMaxSize(),
                  contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                  verticalArrangement = Arrangement.spacedBy(8.dp),
              ) {
                  // Keys are built by pagingItemKey from each item's listItemKey. LazyColumn
                  // requires unique keys, so two loaded orders sharing a listItemKey would break
                  // the list.
                  items(count = items.itemCount, key = pagingItemKey(items) { it.listItemKey }) { index ->
                      // Placeholders (not yet loaded pages) render nothing; a tap asks to claim the order.
                      items[index]?.let { item ->
                          AvailableOrderCard(
                              item = item,
                              onClick = { viewModel.onIntent(PayrollGrabEvent.RequestClaim(item.orderId)) }
                          )
                      }
                  }
                  // The footer is added after the rows and given the same paging items, so it
                  // renders below the last loaded order.
                  pagingLoadStateFooter(items)
              }
          }
      }

  // 确认抢单弹窗
  val currentState = state
  // The dialog is not told which order is pending. ConfirmClaim and CancelClaim carry no id, so
  // the screen leaves that to the view model and only checks that confirmingOrderId is non-null.
  if (currentState.confirmingOrderId != null) {
      // isConfirmLoading both blocks dismissal and disables the confirm button inside the dialog.
      GrabConfirmDialog(
          isConfirmLoading = currentState.isConfirmLoading,
          onConfirm = { viewModel.onIntent(PayrollGrabEvent.ConfirmClaim) },
          onCancel = { viewModel.onIntent(PayrollGrabEvent.CancelClaim) }
      )
  }

  // 赚取成功弹窗
  currentState.claimSuccessMessage?.let { message ->
    GrabSuccessDialog(
      message = message,
      onDismiss = { viewModel.onIntent(PayrollGrabEvent.DismissSuccess) },
      onView = { viewModel.onIntent(PayrollGrabEvent.OpenMyOrders) }
    )
  }
}

/** 每条可接订单的卡片 */
@Composable
private fun AvailableOrderCard(
    item: AvailableOrderItem,
    onClick: () -> Unit
) {
    // Rows come in a fixed order: three income rows, a divider, the rate and amount rows, an
    // optional payment row, then the claim button wired to onClick.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The 2dp spacing keeps the label rows tight inside the card's 12dp padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 总收益
            CompactInfoRow(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_total_income)
            ) { CrystalAmountRow(item) }

            // 订单收益
            CompactInfoRow(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_order_income)
            ) { CrystalRow(item) }

            // 平台奖励
            CompactInfoRow(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_platform_reward)
            ) { CrystalServiceAmountRow(item) }

            // 分割线（rgb 224）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFE0E0E0))
            )

            // 汇率
            CompactInfoRow(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_exchange_rate)
            ) { ExchangeRateText(item) }

            // 代付金额
            CompactInfoRow(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_paying_amount)
            ) { LocalPriceText(item) }

            // 代付方式
            if (item.payment != null) {
                // This row is shown only when item.payment is non-null, so cards without a payment
                // are one row shorter.
                CompactInfoRow(
                    text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_paying_method)
                ) { PaymentRow(item) }
            }

            // 赚取按钮
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_claim),
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.PRIMARY,
                size = ComponentSize.MEDIUM
            )
        }
    }
}



/** 紧凑信息行：label 左 + 值 右 */
@Composable
private fun CompactInfoRow(
  text: String,
  content: @Composable () -> Unit
) {
  // SpaceBetween pushes the label to the start and the value slot to the end, whatever the width
  // of either.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = text,
      fontSize = 13.sp,
      color = Color(0xFF888888)
    )
    // The value slot takes any composable, so each caller chooses its own component to format the
    // order's field.
    content()
  }
}

/** 确认抢单弹窗 */
@Composable
private fun GrabConfirmDialog(
  isConfirmLoading: Boolean,
  onConfirm: () -> Unit,
  onCancel: () -> Unit
) {
  // Back presses and outside taps are dropped while isConfirmLoading is true. Otherwise they act
  // like the Cancel button.
  Dialog(
    onDismissRequest = {
      if (!isConfirmLoading) onCancel()
    }
  ) {
    Card(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      shape = RoundedCornerShape(16.dp),
      colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          text = SafeStringUtils.safeStringResource(R.string.agent_payroll_confirm_claim_title),
          fontSize = 17.sp,
          fontWeight = FontWeight.SemiBold,
          color = Color.Black
        )

        // The description is centred because it may wrap across several lines in the narrow
        // dialog.
        Text(
          text = SafeStringUtils.safeStringResource(R.string.agent_payroll_confirm_claim_desc),
          fontSize = 14.sp,
          color = Color(0xFF666666),
          textAlign = TextAlign.Center
        )

        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
          // weight(1f) on both buttons splits the row width evenly after the 12dp gap.
          CustomButton(
            text = SafeStringUtils.safeStringResource(R.string.cancel),
            onClick = onCancel,
            modifier = Modifier.weight(1f),
            style = ButtonStyle.SECONDARY
          )

          // This button reuses the dialog title string as its label. It is disabled while the
          // claim is loading, so it cannot send ConfirmClaim again until loading ends.
          CustomButton(
            text = SafeStringUtils.safeStringResource(R.string.agent_payroll_confirm_claim_title),
            onClick = onConfirm,
            modifier = Modifier.weight(1f),
            enabled = !isConfirmLoading
          )
        }
      }
    }
  }
}

/** 赚取成功弹窗 */
@Composable
private fun GrabSuccessDialog(
  message: String,
  onDismiss: () -> Unit,
  onView: () -> Unit
) {
  // Back, an outside tap and the Cancel button all send DismissSuccess. View only sends
  // OpenMyOrders, so whether the dialog closes then depends on claimSuccessMessage in state.
  Dialog(onDismissRequest = onDismiss) {
    Card(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      shape = RoundedCornerShape(16.dp),
      colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // 标题
        Text(
          text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_success_title),
          fontSize = 18.sp,
          fontWeight = FontWeight.Bold,
          color = Color(0xFF333333)
        )

        // The message is shown exactly as it arrives in uiState, not from a string resource.
        Text(
          text = message,
          fontSize = 16.sp,
          color = Color(0xFF666666),
          textAlign = TextAlign.Center
        )

        // With the column's 12dp spacing on both sides, this spacer leaves a 28dp gap (12 + 4 +
        // 12) between the message and the View button.
        Spacer(modifier = Modifier.height(4.dp))

        // 查看按钮
        CustomButton(
          text = SafeStringUtils.safeStringResource(R.string.agent_payroll_grab_success_view),
          onClick = onView,
          modifier = Modifier.fillMaxWidth()
        )

        // 取消按钮
        CustomButton(
          text = SafeStringUtils.safeStringResource(R.string.cancel),
          onClick = onDismiss,
          modifier = Modifier.fillMaxWidth(),
          style = ui.components.ButtonStyle.SECONDARY
        )
      }
    }
  }
}

@Composable
private fun AvailableOrderCardPreview() {
  BiuTheme {
  }
}
