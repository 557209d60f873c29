/*
 * Defines one GraphQL query that searches transactions with an optional input-object variable,
 * along with the classes its JSON response is mapped into by the Apollo runtime. A caller creates
 * an instance directly with an Input wrapper or through Builder. Variables and its marshaller
 * include params only when that Input is defined. On the response, Data.Mapper reads the
 * transactions object, and Transactions.Mapper reads the count and each Result. Result.Mapper
 * reads the customer and each OrderDetail, whose mapper reads the optional order, the delivery and
 * three item lists. Each result class keeps final fields set in its constructor, which rejects
 * null only for fields marked required in its descriptor array.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forDouble;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.TransactionSearchInput;

/**
 * The only per-instance state is the Variables object. The document, operation id and name are
 * static constants shared by every instance.
 */
public final class TransactionsQuery implements Query<TransactionsQuery.Data, TransactionsQuery.Data, TransactionsQuery.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "949927a7059d32141870f65e54f903cc6cd0fd36435025fe1ae4e7d472b209d4";

  /**
   * minify runs once, when the class loads. Any field added to or removed from this selection must
   * be mirrored in the matching $responseFields array, in the mapper that reads it by index, and
   * in OPERATION_ID.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Transactions($params: TransactionSearchInput) {\n"
        + "  transactions(params: $params) {\n"
        + "    __typename\n"
        + "    count\n"
        + "    results {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      createdAt\n"
        + "      notificationName\n"
        + "      customer {\n"
        + "        __typename\n"
        + "        firstName\n"
        + "        lastName\n"
        + "      }\n"
        + "      orderDetails {\n"
        + "        __typename\n"
        + "        order {\n"
        + "          __typename\n"
        + "          orderNumber\n"
        + "          orderDate\n"
        + "          boxNumber\n"
        + "          barCode\n"
        + "          subTotal\n"
        + "          tax\n"
        + "          shipCost\n"
        + "          totalPrice\n"
        + "        }\n"
        + "        delivery {\n"
        + "          __typename\n"
        + "          deliveryMethod\n"
        + "          pickDate\n"
        + "          pickLocation\n"
        + "          pickLocationAddr1\n"
        + "          pickLocationAddr2\n"
        + "          pickLocationCity\n"
        + "          pickLocationState\n"
        + "          pickLocationZip\n"
        + "          shipAddress1\n"
        + "          shipAddress2\n"
        + "          shipCity\n"
        + "          shipState\n"
        + "          shipZip\n"
        + "          shipPhone\n"
        + "        }\n"
        + "        gmItems {\n"
        + "          __typename\n"
        + "          name\n"
        + "          price\n"
        + "        }\n"
        + "        tbItems {\n"
        + "          __typename\n"
        + "          name\n"
        + "          price\n"
        + "          accessCode\n"
        + "          dueDate\n"
        + "        }\n"
        + "        rentalItems {\n"
        + "          __typename\n"
        + "          name\n"
        + "          buyoutPrice\n"
        + "          buyoutURL\n"
        + "          reason\n"
        + "          dueDate\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(). It must match the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Transactions";
    }
  };

  /**
   * Final, so the search parameters cannot change after the query is created.
   */
  private final TransactionsQuery.Variables variables;

  public TransactionsQuery(@NotNull Input<TransactionSearchInput> params) {
    // The Input wrapper itself must be non-null. Use Input.absent() to leave the variable out.
    checkNotNull(params, "params == null");
    // Variables decides from params.defined whether the variable is sent at all.
    variables = new TransactionsQuery.Variables(params);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public TransactionsQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call builds a new Data.Mapper with its whole tree of child mappers, down to the three
   * item mappers.
   */
  @Override
  public ResponseFieldMapper<TransactionsQuery.Data> responseFieldMapper() {
    return new TransactionsQuery.Data.Mapper();
  }

  /**
   * The builder starts with params absent, so build() alone yields a query with no params
   * variable.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to Apollo's SimpleOperationResponseParser, passing this query so the parser can use
   * responseFieldMapper(). The _id scalars declared with CustomType.ID are converted through the
   * given adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<TransactionsQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * For callers without their own adapters. It forwards with ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public com.apollographql.apollo.api.Response<TransactionsQuery.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Returns the static constant, the same for every instance whatever its params.
   */
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * The raw and wrapped types are both Data, so the argument is returned unchanged.
   */
  @Override
  public TransactionsQuery.Data wrapData(TransactionsQuery.Data data) {
    return data;
  }

  /**
   * The transactions root object. The count and the results list are read independently and never
   * compared, so count need not equal results.size().
   */
  public static class Transactions {
    /**
     * count is optional and results is required, matching the constructor, which checks only
     * __typename and results.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("results", "results", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Boxed, so a missing count stays null rather than 0.
     */
    final @Nullable Integer count;

    /**
     * Required, and never null after construction. It may still be empty when the response lists
     * no results.
     */
    final @NotNull List<Result> results;

    /**
     * Stores count as given and null-checks the other two arguments.
     */
    public Transactions(@NotNull String __typename, @Nullable Integer count,
        @NotNull List<Result> results) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.count = count;
      this.results = checkNotNull(results, "results == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer count() {
      return this.count;
    }

    public @NotNull List<Result> results() {
      return this.results;
    }

    /**
     * Holds one Result.Mapper, reused for every item in the results list.
     */
    public static final class Mapper implements ResponseFieldMapper<Transactions> {
      final Result.Mapper resultFieldMapper = new Result.Mapper();

      /**
       * Reads __typename, then count, then the results list, in descriptor order.
       */
      @Override
      public Transactions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer count = reader.readInt($responseFields[1]);
        // A list of objects needs two callbacks. The ListReader runs once per array element, and
        // each element is opened with readObject so resultFieldMapper sees a reader limited to
        // that item. For an array of 3 objects, the mapper runs 3 times and the list holds 3
        // Result values.
        final List<Result> results = reader.readList($responseFields[2], new ResponseReader.ListReader<Result>() {
          @Override
          public Result read(ResponseReader.ListItemReader listItemReader) {
            // Each list item is an object, so readObject is used here. An enum list, by contrast,
            // reads each item with readString.
            return listItemReader.readObject(new ResponseReader.ObjectReader<Result>() {
              @Override
              public Result read(ResponseReader reader) {
                return resultFieldMapper.map(reader);
              }
            });
          }
        });
        // Passes the list exactly as returned by readList.
        return new Transactions(__typename, count, results);
      }
    }
  }

  /**
   * One activity feed item. ActivityObjectSerializer writes and reads it with Gson through its
   * fields, so the field names are the JSON keys of the serialized form.
   */
  public static class Result {
    /**
     * These descriptor strings decide what is read from the response. The Gson form uses the Java
     * field names below, so renaming a field changes the stored JSON key without changing the
     * response read.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("createdAt", "createdAt", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("notificationName", "notificationName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("customer", "customer", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("orderDetails", "orderDetails", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * All six fields are required, and the constructor rejects null for each.
     */
    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String createdAt;

    final @NotNull String notificationName;

    final @NotNull Customer customer;

    final @NotNull List<OrderDetail> orderDetails;

    /**
     * Every argument goes through checkNotNull, so a Result never holds null, including its
     * customer and orderDetails.
     */
    public Result(@NotNull String __typename, @NotNull String _id, @NotNull String createdAt,
        @NotNull String notificationName, @NotNull Customer customer,
        @NotNull List<OrderDetail> orderDetails) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.createdAt = checkNotNull(createdAt, "createdAt == null");
      this.notificationName = checkNotNull(notificationName, "notificationName == null");
      this.customer = checkNotNull(customer, "customer == null");
      this.orderDetails = checkNotNull(orderDetails, "orderDetails == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String createdAt() {
      return this.createdAt;
    }

    public @NotNull String notificationName() {
      return this.notificationName;
    }

    public @NotNull Customer customer() {
      return this.customer;
    }

    public @NotNull List<OrderDetail> orderDetails() {
      return this.orderDetails;
    }

    /**
     * Owns a Customer.Mapper and an OrderDetail.Mapper. Both are reused for every result this
     * mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Result> {
      final Customer.Mapper customerFieldMapper = new Customer.Mapper();
      final OrderDetail.Mapper orderDetailFieldMapper = new OrderDetail.Mapper();

      @Override
      public Result map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast is valid only because index 1 was declared with forCustomType. The value is
        // converted through the scalar adapters passed to parse.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String createdAt = reader.readString($responseFields[2]);
        final String notificationName = reader.readString($responseFields[3]);
        // The single customer object is read through an ObjectReader callback and handed to
        // customerFieldMapper.
        final Customer customer = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Customer>() {
          @Override
          public Customer read(ResponseReader reader) {
            return customerFieldMapper.map(reader);
          }
        });
        // orderDetails is a list of objects. Each element gets its own readObject call, and
        // orderDetailFieldMapper is reused across elements.
        final List<OrderDetail> orderDetails = reader.readList($responseFields[5], new ResponseReader.ListReader<OrderDetail>() {
          @Override
          public OrderDetail read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<OrderDetail>() {
              @Override
              public OrderDetail read(ResponseReader reader) {
                return orderDetailFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order follows the constructor and the descriptor array.
        return new Result(__typename, _id, createdAt, notificationName, customer, orderDetails);
      }
    }
  }

  /**
   * Customer names on a result. Both names are optional; only __typename is required.
   */
  public static class Customer {
    /**
     * firstName and lastName carry the optional flag true, so the constructor stores them without
     * checks.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String firstName;

    final @Nullable String lastName;

    /**
     * Names are assigned as given and may be null, so code that joins them must handle either side
     * being null.
     */
    public Customer(@NotNull String __typename, @Nullable String firstName,
        @Nullable String lastName) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    /**
     * Reads three flat strings in descriptor order. It has no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Customer> {
      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String firstName = reader.readString($responseFields[1]);
        final String lastName = reader.readString($responseFields[2]);
        return new Customer(__typename, firstName, lastName);
      }
    }
  }

  /**
   * Every part except __typename is optional. An order detail may carry any mix of order, delivery
   * and the three item lists, including none of them.
   */
  public static class OrderDetail {
    /**
     * All five entries after __typename are optional, so the constructor stores them without
     * checks.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("order", "order", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("delivery", "delivery", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("gmItems", "gmItems", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("tbItems", "tbItems", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("rentalItems", "rentalItems", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Order order;

    final @Nullable Delivery delivery;

    /**
     * May be null. A null list and an empty list are different values, and readers of this field
     * must handle both.
     */
    final @Nullable List<GmItem> gmItems;

    final @Nullable List<TbItem> tbItems;

    final @Nullable List<RentalItem> rentalItems;

    /**
     * Only __typename is checked. The other five arguments are stored as given.
     */
    public OrderDetail(@NotNull String __typename, @Nullable Order order,
        @Nullable Delivery delivery, @Nullable List<GmItem> gmItems, @Nullable List<TbItem> tbItems,
        @Nullable List<RentalItem> rentalItems) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.order = order;
      this.delivery = delivery;
      this.gmItems = gmItems;
      this.tbItems = tbItems;
      this.rentalItems = rentalItems;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Order order() {
      return this.order;
    }

    public @Nullable Delivery delivery() {
      return this.delivery;
    }

    public @Nullable List<GmItem> gmItems() {
      return this.gmItems;
    }

    public @Nullable List<TbItem> tbItems() {
      return this.tbItems;
    }

    public @Nullable List<RentalItem> rentalItems() {
      return this.rentalItems;
    }

    /**
     * Five child mappers, one for each nested field. They are created once and reused for every
     * order detail.
     */
    public static final class Mapper implements ResponseFieldMapper<OrderDetail> {
      final Order.Mapper orderFieldMapper = new Order.Mapper();
      final Delivery.Mapper deliveryFieldMapper = new Delivery.Mapper();
      final GmItem.Mapper gmItemFieldMapper = new GmItem.Mapper();
      final TbItem.Mapper tbItemFieldMapper = new TbItem.Mapper();
      final RentalItem.Mapper rentalItemFieldMapper = new RentalItem.Mapper();

      /**
       * Reads __typename, the two single objects, then the three lists, in descriptor order.
       */
      @Override
      public OrderDetail map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // order and delivery are single nested objects read through ObjectReader callbacks.
        final Order order = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Order>() {
          @Override
          public Order read(ResponseReader reader) {
            return orderFieldMapper.map(reader);
          }
        });
        final Delivery delivery = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Delivery>() {
          @Override
          public Delivery read(ResponseReader reader) {
            return deliveryFieldMapper.map(reader);
          }
        });
        // The three item lists are read in the same way: one ListReader call per element, each
        // opening the element with readObject and handing it to the matching mapper.
        final List<GmItem> gmItems = reader.readList($responseFields[3], new ResponseReader.ListReader<GmItem>() {
          @Override
          public GmItem read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GmItem>() {
              @Override
              public GmItem read(ResponseReader reader) {
                return gmItemFieldMapper.map(reader);
              }
            });
          }
        });
        final List<TbItem> tbItems = reader.readList($responseFields[4], new ResponseReader.ListReader<TbItem>() {
          @Override
          public TbItem read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<TbItem>() {
              @Override
              public TbItem read(ResponseReader reader) {
                return tbItemFieldMapper.map(reader);
              }
            });
          }
        });
        final List<RentalItem> rentalItems = reader.readList($responseFields[5], new ResponseReader.ListReader<RentalItem>() {
          @Override
          public RentalItem read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<RentalItem>() {
              @Override
              public RentalItem read(ResponseReader reader) {
                return rentalItemFieldMapper.map(reader);
              }
            });
          }
        });
        // Any of the five nested values may be null here, since none is checked.
        return new OrderDetail(__typename, order, delivery, gmItems, tbItems, rentalItems);
      }
    }
  }

  /**
   * Order amounts and identifiers, all optional. Nothing here computes totalPrice from subTotal,
   * tax and shipCost or checks one against the others; each is stored as read.
   */
  public static class Order {
    /**
     * Indexes 1 to 4 are strings and 5 to 8 are doubles. Mapper depends on this split when it
     * chooses readString or readDouble.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("orderNumber", "orderNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("orderDate", "orderDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("boxNumber", "boxNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("barCode", "barCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("subTotal", "subTotal", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("tax", "tax", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("shipCost", "shipCost", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("totalPrice", "totalPrice", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String orderNumber;

    final @Nullable String orderDate;

    final @Nullable String boxNumber;

    final @Nullable String barCode;

    /**
     * Boxed Double, so a missing amount stays null instead of 0.0.
     */
    final @Nullable Double subTotal;

    final @Nullable Double tax;

    final @Nullable Double shipCost;

    final @Nullable Double totalPrice;

    /**
     * Stores every optional value as given; only __typename is checked.
     */
    public Order(@NotNull String __typename, @Nullable String orderNumber,
        @Nullable String orderDate, @Nullable String boxNumber, @Nullable String barCode,
        @Nullable Double subTotal, @Nullable Double tax, @Nullable Double shipCost,
        @Nullable Double totalPrice) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.orderNumber = orderNumber;
      this.orderDate = orderDate;
      this.boxNumber = boxNumber;
      this.barCode = barCode;
      this.subTotal = subTotal;
      this.tax = tax;
      this.shipCost = shipCost;
      this.totalPrice = totalPrice;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String orderNumber() {
      return this.orderNumber;
    }

    public @Nullable String orderDate() {
      return this.orderDate;
    }

    public @Nullable String boxNumber() {
      return this.boxNumber;
    }

    public @Nullable String barCode() {
      return this.barCode;
    }

    public @Nullable Double subTotal() {
      return this.subTotal;
    }

    public @Nullable Double tax() {
      return this.tax;
    }

    public @Nullable Double shipCost() {
      return this.shipCost;
    }

    public @Nullable Double totalPrice() {
      return this.totalPrice;
    }

    /**
     * Reads four strings, then four doubles, at indexes 1 to 8.
     */
    public static final class Mapper implements ResponseFieldMapper<Order> {
      @Override
      public Order map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String orderNumber = reader.readString($responseFields[1]);
        final String orderDate = reader.readString($responseFields[2]);
        final String boxNumber = reader.readString($responseFields[3]);
        final String barCode = reader.readString($responseFields[4]);
        // readDouble is used for indexes 5 to 8, matching the forDouble entries.
        final Double subTotal = reader.readDouble($responseFields[5]);
        final Double tax = reader.readDouble($responseFields[6]);
        final Double shipCost = reader.readDouble($responseFields[7]);
        final Double totalPrice = reader.readDouble($responseFields[8]);
        // Argument order follows the constructor: strings first, then subTotal, tax, shipCost and
        // totalPrice.
        return new Order(__typename, orderNumber, orderDate, boxNumber, barCode, subTotal, tax,
            shipCost, totalPrice);
      }
    }
  }

  /**
   * Pickup fields and shipping fields side by side, all optional strings. The class does not
   * choose between them based on deliveryMethod.
   */
  public static class Delivery {
    /**
     * Fifteen entries. Indexes 2 to 8 are the pickup fields and 9 to 14 are the shipping fields;
     * Mapper reads them by these indexes.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("deliveryMethod", "deliveryMethod", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickDate", "pickDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocation", "pickLocation", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocationAddr1", "pickLocationAddr1", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocationAddr2", "pickLocationAddr2", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocationCity", "pickLocationCity", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocationState", "pickLocationState", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("pickLocationZip", "pickLocationZip", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipAddress1", "shipAddress1", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipAddress2", "shipAddress2", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipCity", "shipCity", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipState", "shipState", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipZip", "shipZip", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("shipPhone", "shipPhone", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String deliveryMethod;

    final @Nullable String pickDate;

    final @Nullable String pickLocation;

    final @Nullable String pickLocationAddr1;

    final @Nullable String pickLocationAddr2;

    final @Nullable String pickLocationCity;

    final @Nullable String pickLocationState;

    final @Nullable String pickLocationZip;

    final @Nullable String shipAddress1;

    final @Nullable String shipAddress2;

    final @Nullable String shipCity;

    final @Nullable String shipState;

    final @Nullable String shipZip;

    final @Nullable String shipPhone;

    /**
     * Fourteen string parameters follow __typename, so swapping two arguments still compiles. Keep
     * this order in step with the Mapper's call.
     */
    public Delivery(@NotNull String __typename, @Nullable String deliveryMethod,
        @Nullable String pickDate, @Nullable String pickLocation,
        @Nullable String pickLocationAddr1, @Nullable String pickLocationAddr2,
        @Nullable String pickLocationCity, @Nullable String pickLocationState,
        @Nullable String pickLocationZip, @Nullable String shipAddress1,
        @Nullable String shipAddress2, @Nullable String shipCity, @Nullable String shipState,
        @Nullable String shipZip, @Nullable String shipPhone) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.deliveryMethod = deliveryMethod;
      this.pickDate = pickDate;
      this.pickLocation = pickLocation;
      this.pickLocationAddr1 = pickLocationAddr1;
      this.pickLocationAddr2 = pickLocationAddr2;
      this.pickLocationCity = pickLocationCity;
      this.pickLocationState = pickLocationState;
      this.pickLocationZip = pickLocationZip;
      this.shipAddress1 = shipAddress1;
      this.shipAddress2 = shipAddress2;
      this.shipCity = shipCity;
      this.shipState = shipState;
      this.shipZip = shipZip;
      this.shipPhone = shipPhone;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String deliveryMethod() {
      return this.deliveryMethod;
    }

    public @Nullable String pickDate() {
      return this.pickDate;
    }

    public @Nullable String pickLocation() {
      return this.pickLocation;
    }

    public @Nullable String pickLocationAddr1() {
      return this.pickLocationAddr1;
    }

    public @Nullable String pickLocationAddr2() {
      return this.pickLocationAddr2;
    }

    public @Nullable String pickLocationCity() {
      return this.pickLocationCity;
    }

    public @Nullable String pickLocationState() {
      return this.pickLocationState;
    }

    public @Nullable String pickLocationZip() {
      return this.pickLocationZip;
    }

    public @Nullable String shipAddress1() {
      return this.shipAddress1;
    }

    public @Nullable String shipAddress2() {
      return this.shipAddress2;
    }

    public @Nullable String shipCity() {
      return this.shipCity;
    }

    public @Nullable String shipState() {
      return this.shipState;
    }

    public @Nullable String shipZip() {
      return this.shipZip;
    }

    public @Nullable String shipPhone() {
      return this.shipPhone;
    }

    /**
     * Reads all fifteen strings in descriptor order.
     */
    public static final class Mapper implements ResponseFieldMapper<Delivery> {
      @Override
      public Delivery map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String deliveryMethod = reader.readString($responseFields[1]);
        final String pickDate = reader.readString($responseFields[2]);
        final String pickLocation = reader.readString($responseFields[3]);
        // Pickup address fields occupy indexes 4 to 8.
        final String pickLocationAddr1 = reader.readString($responseFields[4]);
        final String pickLocationAddr2 = reader.readString($responseFields[5]);
        final String pickLocationCity = reader.readString($responseFields[6]);
        final String pickLocationState = reader.readString($responseFields[7]);
        final String pickLocationZip = reader.readString($responseFields[8]);
        // Shipping fields start at index 9 and end with shipPhone at index 14.
        final String shipAddress1 = reader.readString($responseFields[9]);
        final String shipAddress2 = reader.readString($responseFields[10]);
        final String shipCity = reader.readString($responseFields[11]);
        final String shipState = reader.readString($responseFields[12]);
        final String shipZip = reader.readString($responseFields[13]);
        final String shipPhone = reader.readString($responseFields[14]);
        // Argument order matches the constructor exactly.
        return new Delivery(__typename, deliveryMethod, pickDate, pickLocation, pickLocationAddr1,
            pickLocationAddr2, pickLocationCity, pickLocationState, pickLocationZip, shipAddress1,
            shipAddress2, shipCity, shipState, shipZip, shipPhone);
      }
    }
  }

  /**
   * Implements GmRentalItem, so other code can work with this item through that type as well as
   * through the Apollo accessors.
   */
  public static class GmItem implements com.zalratra.bnc.model.GmRentalItem {
    /**
     * name and price are both optional.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("price", "price", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable Double price;

    /**
     * Only __typename is null-checked.
     */
    public GmItem(@NotNull String __typename, @Nullable String name, @Nullable Double price) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.price = price;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Returns the same field as getName().
     */
    public @Nullable String name() {
      return this.name;
    }

    /**
     * The feed lists it by this name (GmRentalItem).
     */
    @Override
    public @Nullable String getName() {
      return this.name;
    }

    public @Nullable Double price() {
      return this.price;
    }

    /**
     * Reads __typename, name and price in descriptor order.
     */
    public static final class Mapper implements ResponseFieldMapper<GmItem> {
      @Override
      public GmItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Double price = reader.readDouble($responseFields[2]);
        return new GmItem(__typename, name, price);
      }
    }
  }

  /**
   * Implements TbRentalItem, so other code can handle this item through that type.
   */
  public static class TbItem implements com.zalratra.bnc.model.TbRentalItem {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("price", "price", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("accessCode", "accessCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("dueDate", "dueDate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable Double price;

    final @Nullable String accessCode;

    final @Nullable String dueDate;

    /**
     * Only __typename is null-checked. The four other values may be null.
     */
    public TbItem(@NotNull String __typename, @Nullable String name, @Nullable Double price,
        @Nullable String accessCode, @Nullable String dueDate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.price = price;
      this.accessCode = accessCode;
      this.dueDate = dueDate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Returns the same field as getName().
     */
    public @Nullable String name() {
      return this.name;
    }

    /**
     * The feed lists it by this name (TbRentalItem).
     */
    @Override
    public @Nullable String getName() {
      return this.name;
    }

    public @Nullable Double price() {
      return this.price;
    }

    /**
     * Stored and returned as read, with no format applied.
     */
    public @Nullable String accessCode() {
      return this.accessCode;
    }

    /**
     * A plain string, not parsed into a date here.
     */
    public @Nullable String dueDate() {
      return this.dueDate;
    }

    /**
     * Reads four optional values after __typename, in descriptor order.
     */
    public static final class Mapper implements ResponseFieldMapper<TbItem> {
      @Override
      public TbItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Double price = reader.readDouble($responseFields[2]);
        final String accessCode = reader.readString($responseFields[3]);
        final String dueDate = reader.readString($responseFields[4]);
        return new TbItem(__typename, name, price, accessCode, dueDate);
      }
    }
  }

  /**
   * Unlike GmItem and TbItem, this class implements no item type. Its amount field is buyoutPrice,
   * not price.
   */
  public static class RentalItem {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      forDouble("buyoutPrice", "buyoutPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("buyoutURL", "buyoutURL", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("reason", "reason", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("dueDate", "dueDate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    /**
     * Boxed, so a missing buyout amount stays null.
     */
    final @Nullable Double buyoutPrice;

    final @Nullable String buyoutURL;

    final @Nullable String reason;

    final @Nullable String dueDate;

    /**
     * Only __typename is null-checked.
     */
    public RentalItem(@NotNull String __typename, @Nullable String name,
        @Nullable Double buyoutPrice, @Nullable String buyoutURL, @Nullable String reason,
        @Nullable String dueDate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.buyoutPrice = buyoutPrice;
      this.buyoutURL = buyoutURL;
      this.reason = reason;
      this.dueDate = dueDate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Double buyoutPrice() {
      return this.buyoutPrice;
    }

    public @Nullable String buyoutURL() {
      return this.buyoutURL;
    }

    public @Nullable String reason() {
      return this.reason;
    }

    public @Nullable String dueDate() {
      return this.dueDate;
    }

    /**
     * Reads five optional values after __typename, in descriptor order.
     */
    public static final class Mapper implements ResponseFieldMapper<RentalItem> {
      @Override
      public RentalItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Double buyoutPrice = reader.readDouble($responseFields[2]);
        final String buyoutURL = reader.readString($responseFields[3]);
        final String reason = reader.readString($responseFields[4]);
        final String dueDate = reader.readString($responseFields[5]);
        return new RentalItem(__typename, name, buyoutPrice, buyoutURL, reason, dueDate);
      }
    }
  }

  /**
   * Root of the response, holding the single required transactions object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the params argument to the query variable of the same name, matching
     * transactions(params: $params) in the document.
     */
    static final ResponseField[] $responseFields = {
      forObject("transactions", "transactions", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Transactions transactions;

    /**
     * A response without the transactions object fails here.
     */
    public Data(@NotNull Transactions transactions) {
      this.transactions = checkNotNull(transactions, "transactions == null");
    }

    public @NotNull Transactions transactions() {
      return this.transactions;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      // Thrown on every call, so this class offers no way to write Data back.
      throw new UnsupportedOperationException("TransactionsQuery.Data is read-only");
    }

    /**
     * Holds one Transactions.Mapper, created with this mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Transactions.Mapper transactionsFieldMapper = new Transactions.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The single root field is read through an ObjectReader callback.
        final Transactions transactions = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Transactions>() {
          @Override
          public Transactions read(ResponseReader reader) {
            return transactionsFieldMapper.map(reader);
          }
        });
        // Passes the mapped object through the constructor's null check.
        return new Data(transactions);
      }
    }
  }

  /**
   * Keeps the three states of the Input wrapper apart: absent, defined with a value, and defined
   * with null.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Kept as the Input wrapper rather than the bare value, so the marshaller can still tell
     * absent from defined.
     */
    private final @NotNull Input<TransactionSearchInput> params;

    /**
     * LinkedHashMap keeps insertion order and allows a null value. transient leaves the map out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked. TransactionsQuery's constructor rejects a null wrapper first.
     */
    Variables(@NotNull Input<TransactionSearchInput> params) {
      this.params = params;
      // For Input.absent() the key is left out entirely, so valueMap() is empty. A defined Input
      // with a null value adds the key with null.
      if (params.defined) {
        this.valueMap.put("params", params.value);
      }
    }

    /**
     * Returns the wrapper, not its value, so callers can check defined themselves.
     */
    public @NotNull Input<TransactionSearchInput> params() {
      return this.params;
    }

    /**
     * A read-only view over a map holding zero or one entry.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Returns a new marshaller on every call.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // An absent Input writes nothing, so the request omits the variable.
          if (params.defined) {
            // Writes the input object through its own marshaller. A defined null value is written
            // as an explicit null object.
            writer.writeObject("params", params.value != null ? params.value.marshaller() : null);
          }
        }
      };
    }
  }

  /**
   * Mutable helper. Each setter replaces the wrapper, and the last call wins.
   */
  public static final class Builder {
    /**
     * Starts absent, so build() without params(...) or paramsInput(...) sends no params variable.
     */
    private @NotNull Input<TransactionSearchInput> params = Input.absent();

    Builder() {
    }

    /**
     * Wraps the value with Input.fromNullable, so a null argument is accepted here rather than
     * rejected.
     */
    public Builder params(@Nullable TransactionSearchInput params) {
      this.params = Input.fromNullable(params);
      return this;
    }

    /**
     * For callers who already hold an Input, such as Input.absent() to clear an earlier setting.
     * The wrapper itself must not be null.
     */
    public Builder paramsInput(@NotNull Input<TransactionSearchInput> params) {
      this.params = checkNotNull(params, "params == null");
      return this;
    }

    /**
     * No check is needed: params always holds a non-null Input, from the initial value or from
     * either setter.
     */
    public TransactionsQuery build() {
      return new TransactionsQuery(params);
    }
  }
}
