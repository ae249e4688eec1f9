/*
 * Shows a subscription screen that lists monthly and yearly offers from BillingManager and
 * switches to a premium view once the user has premium. onBaseCreateView sets up window insets and
 * click handlers, and starts two collectors: product-detail emissions refill both cards through
 * setupProductView, and a SUBSCRIBED billing state calls setState(PREMIUM). onResume picks the
 * state again on every return, from PREMIUM_STATUS or from the defaultClicked flag that the
 * make-default button sets. The savings badge compares per-year prices worked out from the billing
 * period and price of each offer's first pricing phase.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.App
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.formatNextPayment
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.Subscription2LayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.card.MaterialCardView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import com.apps.fatal.common_domain.valueBlocking

class SubscriptionFragment2 :
    BaseFragment<SettingsViewModel, Subscription2LayoutBinding>() {

    /**
     * Lets setupProductView fill both cards with one code path; saveLabel defaults to null, so
     * only a card that overrides it can show a savings badge.
     */
    interface ProductView {
        val button: View
        val price: TextView
        val period: TextView
        val saveLabel: TextView? get() = null
    }

    enum class State {
        SUBSCRIBE,
        PREMIUM
    }

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override fun provideViewModel(): SettingsViewModel {
        appInjector.inject(this)
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override val binding: Subscription2LayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * The getters read binding on each access, so this object can be built with the fragment,
     * before any view is inflated, as long as it is only used after inflation.
     */
    private val subscriptionsYearlyView = object : ProductView {

        override val button: MaterialCardView
            get() = binding.subscriptionsYearlyBtn
        override val price: AppCompatTextView
            get() = binding.subscriptionsYearlyPriceView
        override val period: AppCompatTextView
            get() = binding.subscriptionsYearlyPeriodView
        override val saveLabel: AppCompatTextView
            get() = binding.subscriptionsYearlySaveLabelView
    }

    /**
     * Leaves saveLabel null, so with no onApplyProduct callback setupProductView never computes
     * savings for the monthly card.
     */
    private val subscriptionsMonthlyView = object : ProductView {

        override val button: MaterialCardView
            get() = binding.subscriptionsMonthlyBtn
        override val price: AppCompatTextView
            get() = binding.subscriptionsMonthlyPriceView
        override val period: AppCompatTextView
            get() = binding.subscriptionsMonthlyPeriodView
    }

    private var currentState = State.SUBSCRIBE

    private val closeButton
        get() = binding.closeBtn

    private val makeDefaultButton
        get() = binding.makeDefaultBtn

    private val dividerView
        get() = binding.dividerGroup

    private val premiumUntilView
        get() = binding.premiumUntilView

    private val premiumContinueButton
        get() = binding.premiumContinueBtn

    private val subscribeStateGroup
        get() = binding.subscribeStateGroup

    private val premiumStateGroup
        get() = binding.premiumStateGroup

    override fun onBaseCreateView(view: View): View {
        // runCatching keeps an exception from the purchase query from breaking screen creation.
        runCatching { BillingManager.queryPurchases() }

        binding.root.doOnApplyWindowInsets { v, insets: WindowInsetsCompat ->
            val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // The root takes only the side insets; the top inset goes to mainContainer and the
            // bottom inset to the guideline below.
            v.setPadding(padding.left, 0, padding.right, 0)

            binding.mainContainer.setPadding(0, padding.top, 0, 0)

            val paddingBottom = resources.getDimensionPixelSize(R.dimen.subscription_screen_padding_bottom)
            val paddingBottomSafeArea = resources.getDimensionPixelSize(R.dimen.subscription_screen_padding_bottom_for_safe_area)
            // With paddingBottom 40 and paddingBottomSafeArea 16 (pixels), the threshold is 24: a
            // bottom inset of 0 gives an end of 0 + 40 = 40, and an inset of 48 gives 48 + 16 =
            // 64.
            binding.bottomGuideline.setGuidelineEnd(
                padding.bottom + if (padding.bottom > paddingBottom - paddingBottomSafeArea) paddingBottomSafeArea else paddingBottom
            )

            // Consuming the insets stops them from being sent on to child views, so no child pads
            // for them a second time.
            WindowInsetsCompat.CONSUMED
        }

        lifecycleScope.launchWhenCreated {
            // Each new product set redraws both cards, and collectLatest drops any unfinished
            // redraw for an older set.
            BillingManager.productsDetailsListFlow.collectLatest { productsDetails ->
                setupProductView(subscriptionsMonthlyView, BillingManager.Product.MONTHLY_SUB, productsDetails)
                setupProductView(subscriptionsYearlyView, BillingManager.Product.YEARLY_SUB, productsDetails)
            }
        }

        // When the app is already the default, the make-default offer and its divider have no
        // purpose, so both are hidden.
        if (getMainActivity().isAppDefault) {
            makeDefaultButton.gone()
            dividerView.gone()
        }
        makeDefaultButton.setOnClickListener {
            // onResume reads this flag when the user comes back from the chooser.
            defaultClicked = true
            getMainActivity().showDefaultChooser(AnalyticsEvent.Source.SUBSCRIPTION_SCREEN)
        }
        closeButton.setOnClickListener { getMainActivity().invokeBack() }
        premiumContinueButton.setOnClickListener {
            getMainActivity().invokeBack()
        }

        lifecycleScope.launchWhenCreated {
            BillingManager.subscriptionState.collectLatest {
                // This collector only moves the screen to PREMIUM; only onResume ever sets
                // SUBSCRIBE.
                if (it == BillingManager.SubscriptionState.SUBSCRIBED) {
                    setState(State.PREMIUM)
                }
            }
        }

        return super.onBaseCreateView(view)
    }

    /**
     * As a property it is set up when the fragment is built, so the click listener above can use
     * it even though it is declared later.
     */
    private var defaultClicked = false

    private fun setState(state: State) {
        Timber.v("setState($state)")
        currentState = state
        when (state) {
            State.SUBSCRIBE -> {
                premiumStateGroup.gone()
                subscribeStateGroup.visible()
            }
            State.PREMIUM -> {
                premiumStateGroup.visible()
                subscribeStateGroup.gone()

                // Only the first purchase is checked; if there is none, or it has no next payment
                // date, the null reaches the else branch and the label is hidden.
                BillingManager.purchasesFlow.value?.firstOrNull()?.let { purchase ->
                    with(BillingManager) { purchase.nextPaymentDate }
                }.let { nextPayment ->
                    if (nextPayment != null) {
                        premiumUntilView.text = getString(R.string.next_payment, nextPayment.formatNextPayment())
                        premiumUntilView.visible()
                    } else {
                        premiumUntilView.gone()
                    }
                }
            }
        }
    }

    private fun setupProductView(
        view: ProductView,
        product: BillingManager.Product,
        productsDetails: Set<ProductDetails>,
        onApplyProduct: ((
            ProductView,
            offerDetails: SubscriptionOfferDetails,
            discount: Int,
        ) -> Unit)? = null,
    ) {
        // Only the product's first offer is used; if the product is missing or has no offers, the
        // card and its save label are hidden.
        val productDetails = productsDetails.find { it.productId == product.id }
            ?.subscriptionOfferDetails
            ?.firstOrNull()
        if (productDetails == null) {
            view.button.gone()
            view.saveLabel?.gone()
        } else {
            view.button.visible()
            // getPrice takes the first pricing phase, so an offer that starts with an intro phase
            // shows the intro price.
            val price = productDetails.getPrice()
            view.price.text = price.formattedPrice
            view.period.text = getString(
                R.string.subscription_product_period,
                getString(
                    when (product) {
                        BillingManager.Product.MONTHLY_SUB -> R.string.month
                        BillingManager.Product.YEARLY_SUB -> R.string.year
                    }
                )
            )
            // Savings are computed only when something will show them: the yearly card has a
            // saveLabel, and the monthly card has neither a label nor a callback, so its discount
            // is 0.
            val discount = if (onApplyProduct != null || view.saveLabel != null) {
                getSubscriptionSavings(productsDetails, product)
            } else {
                0
            }
            view.saveLabel?.run {
                if (discount > 0) {
                    text = getString(R.string.discount_percent, discount)
                    visible()
                } else {
                    gone()
                }
            }
            // The listener is set again on each emission, so it always buys the product this card
            // is showing now.
            view.button.setOnClickListener {
                BillingManager.purchaseProduct(getMainActivity(), product)
            }
            onApplyProduct?.invoke(view, productDetails, discount)
        }
    }

    override fun onResume() {
        super.onResume()
        // After a make-default tap, becoming the default app grants premium and saves it through
        // App.setPremiumStatus; otherwise the stored status is read blocking, and null counts as
        // not premium.
        val isPremium = if (defaultClicked
                && getMainActivity().isAppDefault
        ) {
            App.setPremiumStatus(true)
            true
        } else {
            PREMIUM_STATUS.valueBlocking == true
        }

        setState(
            if (isPremium) {
                State.PREMIUM
            } else {
                State.SUBSCRIBE
            }
        )
    }

    // Percentage saved by this product compared to the most expensive other product, per year
    private fun getSubscriptionSavings(productsDetails: Set<ProductDetails>, product: BillingManager.Product): Int {
        // A product with no offer saves nothing.
        val currentOfferDetails = productsDetails.find { it.productId == product.id }
            ?.subscriptionOfferDetails
            ?.firstOrNull() ?: return 0

        // Other products with no offers are left out, and with none left there is nothing to
        // compare against.
        val otherOfferDetails = productsDetails
            .filter { it.productId != product.id }
            .mapNotNull { it.subscriptionOfferDetails?.firstOrNull() }
        if (otherOfferDetails.isEmpty()) {
            return 0
        }

        val maxYearPriceValue = otherOfferDetails.maxOf { it.getYearPriceValue() }

        val currentProductYearPrice = currentOfferDetails.getYearPriceValue()

        // A product that costs the same as or more than the dearest other one per year shows no
        // savings.
        if (maxYearPriceValue <= currentProductYearPrice) {
            return 0
        }

        // Example: monthly 4_990_000 micros on P1M gives 59_880_000 per year, yearly 29_990_000 on
        // P1Y gives 29_990_000, so (59_880_000 − 29_990_000) / 59_880_000 × 100 ≈ 49.9, which
        // rounds to 50.
        val discount = (maxYearPriceValue - currentProductYearPrice).toFloat() / maxYearPriceValue * 100
        return discount.roundToInt()
    }

    private fun SubscriptionOfferDetails.getPrice(): PricingPhase {
        // first() throws NoSuchElementException when the phase list is empty.
        return pricingPhases.pricingPhaseList.first()
    }

    private fun SubscriptionOfferDetails.getYearPriceValue(): Long {
        // Like getPrice, only the first phase counts, so an intro phase sets the per-year value.
        val pricingPhase = pricingPhases.pricingPhaseList.first()
        return getYearPrice(pricingPhase.billingPeriod, pricingPhase.priceAmountMicros)
    }

    // Converts a price for an ISO 8601 billing period into a price per year
    private fun getYearPrice(isoPeriod: String, priceMicros: Long): Long {
        // Every part after P is optional; M before T means months and M after T means minutes.
        val regex =
            Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?")
        // find is not anchored, so any string containing a P matches; only strings without one
        // throw.
        val match = regex.find(isoPeriod)
            ?: throw IllegalArgumentException("Invalid ISO 8601 duration format")
        val (yearsValue, monthsValue, weeksValue, daysValue, hoursValue, minutesValue, secondsValue) =
            match.destructured

        // Parts that are not present give no number and count as 0.
        val years = yearsValue.toLongOrNull() ?: 0L
        val months = monthsValue.toLongOrNull() ?: 0L
        val weeks = weeksValue.toLongOrNull() ?: 0L
        val days = daysValue.toLongOrNull() ?: 0L

        val hours = hoursValue.toLongOrNull() ?: 0L
        val minutes = minutesValue.toLongOrNull() ?: 0L
        val seconds = secondsValue.toLongOrNull() ?: 0L

        // Months count as twelfths of a year and weeks as 1/52; days and the time part are added
        // below in 365ths.
        val totalYears = years + months / 12f + weeks / 52f
        val totalDays = days + (hours + minutes / 60f + seconds / 3600f) / 24f

        val totalYearsWithDays = totalYears + totalDays / 365f
        // Example: P3M at 12_990_000 micros gives 0.25 years, so 12_990_000 / 0.25 = 51_960_000
        // micros per year.
        val pricePerYear = priceMicros / totalYearsWithDays
        return pricePerYear.roundToLong()
    }
}
